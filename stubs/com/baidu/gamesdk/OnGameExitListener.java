// Stand-in for Baidu's game SDK (see BDGameSDK).
package com.baidu.gamesdk;

public interface OnGameExitListener {

    void onGameExit();
}
