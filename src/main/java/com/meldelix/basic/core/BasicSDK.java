/*
 * Keeps one process-wide SDK object that holds the application, device and package helpers and
 * exposes device data, URL opening, battery tracking and local push scheduling. initApplication
 * must run first: it creates the helpers and stores the application, and every other method reads
 * them. The local push methods write a shared preferences file and then start or stop the
 * MeldelixPushReceiver service, which is given no data through its intent. onCreate and onDestroy
 * pair up to register and unregister the battery receiver.
 */
package com.meldelix.basic.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.meldelix.basic.model.DeviceData;
import com.meldelix.basic.model.MeldelixDevice;
import com.meldelix.basic.model.MeldelixPackage;
import com.meldelix.basic.model.MeldelixPushReceiver;

public class BasicSDK {

	private static BasicSDK instance = new BasicSDK();
	/**
	 * Starts as the portrait configuration value and is changed only by initApplication. A
	 * 1920x1080 display, for example, switches it to the sensor-landscape value. Nothing ever sets
	 * it back to portrait.
	 */
	public static int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Starts at 1 until a BatteryReceiver built with this instance is registered in onCreate.
	 */
	float batteryPercent = 1;
	private DeviceData deviceData;

	private MeldelixDevice meldelixDevice;
	private MeldelixPackage meldelixPackage;

	private Application application;
	private BroadcastReceiver batteryReceiver;

	private BasicSDK() {
	}
	
	/**
	 * MODE_MULTI_PROCESS lets the push service read these values even if it runs in another
	 * process. commit writes synchronously, so the values are stored before setLocalPush starts
	 * the service. meldelixPackage must already have been set by initApplication.
	 */
	private void saveLocalPushData(long interval,String message){
		SharedPreferences preferences = application.getSharedPreferences("BasicSDKPushService", Activity.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("timestamp", interval);
        editor.putString("title", meldelixPackage.getAppName());
        editor.putString("message", message);
        editor.commit();
	}

	public static BasicSDK getInstance() {
		return instance;
	}
	
	/**
	 * Writes a zero timestamp and an empty message but leaves the service running;
	 * destoryLocalPush is the method that stops it.
	 */
	public void cancelLocalPush(){
		if(application ==null){
			Logger.log("set local push cancel failed");
		}else{
			saveLocalPushData(0, "");
		}
		
	}
	public void destoryLocalPush(){
		if(application ==null){
			Logger.log("set local push cancel failed");
		}else{
			Intent it = new Intent(application, MeldelixPushReceiver.class);
			application.stopService(it);
		}
	}

	public float getBatteryPercent() {
		return batteryPercent;
	}

	public String getDataFromDevice(String key) {
		return deviceData.get(key, false);
	}

	public String getDataFromDevice(String key, boolean isPrivate) {
		return deviceData.get(key, isPrivate);
	}

	public String getDeviceID() {
		return meldelixDevice.getDeviceID();
	}

	public String getDeviceInfo() {
		return meldelixDevice.getDeviceDetail();
	}

	public MeldelixDevice getMeldelixDevice() {
		return meldelixDevice;
	}

	public MeldelixPackage getMeldelixPackage() {
		return meldelixPackage;
	}

	public String getNetworkStatus() {
		return (meldelixDevice.getNetworkStatus() ? "1" : "0");
	}

	/**
	 * The package and device helpers are built only on the first call and kept on later calls.
	 * deviceData is rebuilt on every call.
	 */
	public void initApplication(Application application) {
		
		if(meldelixPackage == null) { meldelixPackage = new MeldelixPackage(application); }
		
		if(meldelixDevice == null) { meldelixDevice = new MeldelixDevice(application); }

		deviceData = DeviceData.create(application);
		
		DisplayMetrics metric = application.getResources().getDisplayMetrics();
		
		if(metric.widthPixels>metric.heightPixels){
			orientation =   ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}
	
		this.application = application;

	}

	/**
	 * A null or empty url is logged and ignored. openType 2 hands the url to an external viewer
	 * through ACTION_VIEW. Any other value opens WebviewMainActivity on the UI thread and passes
	 * openType as url_style.
	 */
	public void loadUrl(final Activity activity, final String url, final int openType) {

		if (url == null || "".equals(url)) {
			Logger.log("url is empty");
			return;
		}
		if (openType == 2) {
			Uri uri = Uri.parse(url);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(activity, WebviewMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putInt("url_style", openType);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Needs initApplication first, because application is dereferenced here.
	 */
	public void onCreate(Bundle savedInstanceState) {
		batteryReceiver = new BatteryReceiver(this);

		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

		application.registerReceiver(batteryReceiver, batteryFilter);
	}

	public void onDestroy() {
		try {
			// Clearing the field makes a second onDestroy a no-op, and an unregister failure is
			// only logged.
			if (batteryReceiver != null) {
				application.unregisterReceiver(batteryReceiver);
				batteryReceiver = null;
			}
		} catch (Exception exception) {
			Logger.log("unregisterReceiver error");
		}
	}

	public void saveDataInDevice(String key, String value) {
		// A null key or value is dropped silently. This form always stores non-private data.
		if (key != null && value != null) {
			this.deviceData.save(key, value, false);
		}
	}

	public void saveDataInDevice(String key, String value, boolean isPrivate) {
		if (key != null && value != null) {
			this.deviceData.save(key, value, isPrivate);
		}
	}
	
	//本地推送
	public void setLocalPush(long interval,String message){
		// The data is saved before startService so that the service reads the new interval and
		// message.
		if(application != null && message!=null){
			Intent it = new Intent(application, MeldelixPushReceiver.class);
			saveLocalPushData(interval, message);
			application.startService(it);
		}else{
			Logger.log("set local push failed");
		}
		
	}

}
