/*
 * Reads the app's display label, as the package manager resolves it, from the given Context.
 */
package com.meldelix.basic.model;

import android.content.Context;

public class MeldelixPackage {

	private final Context context;

	public MeldelixPackage(Context context) {
		this.context = context;
	}

	public String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
