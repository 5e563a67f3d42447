/*
 * Keeps the game activity, the config JSON, the callbacker and one channel component for the whole
 * process. init must run first. It stores these values, publishes the orientation and builds the
 * component named by the config's "comp" key. Components then read their own settings with
 * getCompConfig, keyed by name.
 */
package com.meldelix.core;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Eagerly created process-wide singleton. init builds com.meldelix.components.&lt;comp&gt;Component.
 */
public class MeldelixSDK {

    private static MeldelixSDK instance = new MeldelixSDK();
    public Activity gameAct;
    private JSONObject config;
    private MeldelixAccountComp accountComp;
    /**
     * Package-private so MeldelixAccountComp can report through it. Null until init runs.
     */
    MeldelixCallBacker callBacker;

    private MeldelixSDK() {
    }

    public static MeldelixSDK getInstance() {
        return instance;
    }

    public void init(Activity gameAct, JSONObject config, MeldelixCallBacker mcb) {
        this.gameAct = gameAct;
        this.config = config;
        this.callBacker = mcb;
        // optString gives an empty string when the key is missing.
        MeldelixConfig.ORIENTATION = config.optString("orientation");
        String comp = config.optString("comp");
        try {
            // For comp "Duoku" this loads com.meldelix.components.DuokuComponent, which needs an
            // accessible no-argument constructor. A missing class or constructor becomes
            // IllegalArgumentException. A class of another type fails the cast instead.
            accountComp = (MeldelixAccountComp) Class.forName("com.meldelix.components." + comp + "Component")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalArgumentException("no component " + comp, exception);
        }
        // Runs after callBacker is set, so reports made during the component's init already reach
        // the game.
        accountComp.init(mcb);
    }

    public JSONObject getCompConfig(String name) {
        // Null when the config has no object under that name.
        return config.optJSONObject(name);
    }

    public MeldelixAccountComp getAccountComp() {
        return accountComp;
    }

    public void exitGame() {
        // Finishes only the activity that was passed to init.
        gameAct.finish();
    }
}
