/*
 * Base for a channel component that MeldelixSDK.init builds by reflection and then initializes.
 * Subclasses implement the channel jobs and report through the protected helpers. Init results go
 * to the callbacker passed in, and all other results go through the SDK singleton's callBacker.
 * Lifecycle hooks are empty, so a subclass overrides only the ones it needs.
 */
package com.meldelix.core;

import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A channel component: runs the channel's jobs and reports each result to the game's MeldelixCallBacker.
 */
public abstract class MeldelixAccountComp {

    /**
     * Read when the component is built. The singleton is created eagerly, so this is never null.
     */
    protected MeldelixSDK mst = MeldelixSDK.getInstance();
    private String compName;
    private String compVersion;
    private JSONObject cfg;

    protected void setCompName(String compName) {
        this.compName = compName;
    }

    protected void setCompVersion(String compVersion) {
        this.compVersion = compVersion;
    }

    protected void setCfg(JSONObject cfg) {
        this.cfg = cfg;
    }

    /**
     * setCfg must have run first, or this throws NullPointerException. A missing key gives an
     * empty string, not null.
     */
    protected String getCfg(String key) {
        return cfg.optString(key);
    }

    /**
     * Implementations report the outcome with initSuccess or initFail, passing this same mcb.
     */
    public abstract void init(MeldelixCallBacker mcb);

    public abstract void login();

    protected abstract void chargeDetail(HashMap<String, String> orderParams);

    public abstract void logout();

    public abstract void exitPop();

    /**
     * The public entry. The order map goes on unchanged to the subclass; the tests fill bill_id,
     * product_name and cash.
     */
    public void charge(HashMap<String, String> orderParams) {
        chargeDetail(orderParams);
    }

    /**
     * Does nothing by default. The game forwards its activity's callbacks to these hooks, as the
     * example does.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    protected void initSuccess(MeldelixCallBacker mcb) {
        mcb.callBack(MeldelixCallBacker.INIT_SUCCESS, "init success");
    }

    protected void initFail(MeldelixCallBacker mcb) {
        mcb.callBack(MeldelixCallBacker.INIT_FAIL, "init fail");
    }

    /**
     * switchAccount chooses SWITCH_ACCOUNT (6) over LOGIN_VERIFY (3). The login data travels as
     * its JSON text.
     */
    protected void loginVerify(JSONObject loginData, boolean switchAccount) {
        report(switchAccount ? MeldelixCallBacker.SWITCH_ACCOUNT : MeldelixCallBacker.LOGIN_VERIFY, loginData.toString());
    }

    protected void loginFail() {
        report(MeldelixCallBacker.LOGIN_FAIL, "login fail");
    }

    protected void loginCancel() {
        report(MeldelixCallBacker.LOGIN_CANCEL, "login cancel");
    }

    /**
     * The bill id is the message, so the game can match the result to its order.
     */
    protected void chargeSuccess(String billId) {
        report(MeldelixCallBacker.CHARGE_SUCCESS, billId);
    }

    protected void chargeFail() {
        report(MeldelixCallBacker.CHARGE_FAIL, "charge fail");
    }

    protected void logoutSuccess() {
        report(MeldelixCallBacker.LOGOUT_SUCCESS, "logout success");
    }

    /**
     * Goes through the SDK's package-private callBacker, which is null until MeldelixSDK.init has
     * stored it.
     */
    private void report(int code, String msg) {
        mst.callBacker.callBack(code, msg);
    }
}
