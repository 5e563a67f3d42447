/*
 * Stores string values by key, with each call choosing the place. One is this app's private
 * SharedPreferences. The other is a properties file named meldelix_data at the root of external
 * storage. A shared write reads the whole file, changes one key and writes the full set back, so
 * other keys in the file survive. File errors are logged, not thrown.
 */
package com.meldelix.basic.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.meldelix.basic.core.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The device data store. Private values stay in this app's own SharedPreferences; the others go
 * to one file on the shared external storage, which every game with this SDK reads.
 */
public class DeviceData {

	private final SharedPreferences preferences;
	/**
	 * The path is resolved once, when the object is built. The file itself appears on the first
	 * shared save.
	 */
	private final File sharedFile = new File(Environment.getExternalStorageDirectory(), "meldelix_data");

	private DeviceData(Context context) {
		preferences = context.getSharedPreferences("BasicSDKDeviceData", Activity.MODE_PRIVATE);
	}

	/**
	 * The only way to build one. Each call gives a new store over the same preferences and file.
	 */
	public static DeviceData create(Context context) {
		return new DeviceData(context);
	}

	public String get(String key, boolean isPrivate) {
		// Both paths give null for a key never saved, and a missing or unreadable file reads as
		// empty.
		return isPrivate ? preferences.getString(key, null) : load().getProperty(key);
	}

	public void save(String key, String value, boolean isPrivate) {
		if (isPrivate) {
			// commit writes to disk before returning, unlike apply's background write.
			preferences.edit().putString(key, value).commit();
			return;
		}
		// The current file is read first so that this save replaces only one key.
		Properties data = load();
		data.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(sharedFile)) {
			// With a null comment, store still writes a date line at the top of the file.
			data.store(out, null);
		} catch (IOException exception) {
			Logger.log("save data in device failed: " + exception);
		}
	}

	private Properties load() {
		Properties data = new Properties();
		// A file that does not exist yet gives an empty set, with nothing logged.
		if (sharedFile.exists()) {
			try (InputStream in = new FileInputStream(sharedFile)) {
				data.load(in);
			} catch (IOException exception) {
				Logger.log("read data from device failed: " + exception);
			}
		}
		return data;
	}
}
