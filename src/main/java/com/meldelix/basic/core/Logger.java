/*
 * Sends every SDK message to Android's debug log under the tag BasicSDK.
 */
package com.meldelix.basic.core;

import android.util.Log;

/**
 * The SDK's log: writes its messages to Android's log.
 */
public class Logger {

	public static void log(String message) {
		Log.d("BasicSDK", message);
	}
}
