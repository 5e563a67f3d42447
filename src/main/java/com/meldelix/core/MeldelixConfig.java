/*
 * Holds a static value that MeldelixSDK.init sets and any code can read afterwards.
 */
package com.meldelix.core;

public class MeldelixConfig {

    /** The game's orientation, from the config's "orientation": "portrait" or "landscape". */
    public static String ORIENTATION;
}
