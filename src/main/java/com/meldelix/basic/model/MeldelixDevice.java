/*
 * Answers questions about the device straight from the given Context each time it is asked,
 * keeping no other state. Identity comes from secure settings, the hardware and screen details are
 * packed into one JSON text, and connectivity comes from the active network.
 */
package com.meldelix.basic.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MeldelixDevice {

	private final Context context;

	public MeldelixDevice(Context context) {
		this.context = context;
	}

	public String getDeviceID() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceDetail() {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// A HashMap keeps no order, so the JSON keys come out in any order and must be read by
		// name.
		Map<String, Object> detail = new HashMap<>();
		detail.put("manufacturer", Build.MANUFACTURER);
		detail.put("model", Build.MODEL);
		detail.put("release", Build.VERSION.RELEASE);
		// Pixels of the current display metrics, so width and height follow the current
		// orientation.
		detail.put("width", metric.widthPixels);
		detail.put("height", metric.heightPixels);
		return new JSONObject(detail).toString();
	}

	public boolean getNetworkStatus() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
