/*
 * Codes 1 to 9 name each result. Components send them through MeldelixAccountComp's helpers, which
 * pick the code and fill in the message.
 */
package com.meldelix.core;

/**
 * Implemented by the game: every result of the channel part arrives here as a code and a message.
 */
public interface MeldelixCallBacker {

    int INIT_SUCCESS = 1;
    int INIT_FAIL = 2;
    /** With the login data as JSON text, for the game's server to verify (so too SWITCH_ACCOUNT). */
    int LOGIN_VERIFY = 3;
    int LOGIN_FAIL = 4;
    int LOGIN_CANCEL = 5;
    int SWITCH_ACCOUNT = 6;
    /** With the bill id. */
    int CHARGE_SUCCESS = 7;
    int CHARGE_FAIL = 8;
    int LOGOUT_SUCCESS = 9;

    /**
     * The only method, so a lambda can serve as the callbacker, as the tests do.
     */
    void callBack(int code, String msg);
}
