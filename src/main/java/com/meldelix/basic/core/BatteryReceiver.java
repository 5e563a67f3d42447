/*
 * Turns each battery-changed broadcast into a fraction, level over scale, and writes it straight
 * into the owning BasicSDK's batteryPercent field.
 */
package com.meldelix.basic.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Battery receiver that BasicSDK.onCreate registers: keeps the SDK's batteryPercent at level / scale.
 */
class BatteryReceiver extends BroadcastReceiver {

	private final BasicSDK basicSDK;

	BatteryReceiver(BasicSDK basicSDK) {
		this.basicSDK = basicSDK;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, so the field keeps its last value.
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// Missing extras default to level 0 and scale 100, giving 0.0. The float cast keeps 30
			// / 60 at 0.5 rather than integer 0.
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			basicSDK.batteryPercent = (float) level / scale;
		}
	}
}
