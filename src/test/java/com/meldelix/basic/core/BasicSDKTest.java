/*
 * Checks BasicSDK against Robolectric's fake Android services. The tests cover orientation and
 * device facts, the two data stores, how long the battery receiver lives, the push schedule, and
 * the URL opener with its web page. Each test first rebinds the shared singleton to the current
 * test application.
 */
package com.meldelix.basic.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldelix.basic.model.DeviceData;
import com.meldelix.basic.model.MeldelixPushReceiver;
import com.meldelix.basicsdk.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BasicSDKTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same singleton serves every test, and setUp points it at this test's application.
	 */
	private final BasicSDK sdk = BasicSDK.getInstance();
	/**
	 * A started plain activity that hosts loadUrl.
	 */
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void setUp() {
		sdk.initApplication(app);
	}

	@Test
	@Config(qualifiers = "land")
	public void setUpReadsOrientationAndDeviceFacts() throws Exception {
		// Set before reading, so getDeviceID has a known value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, BasicSDK.orientation);
		assertEquals("a1b2c3", sdk.getDeviceID());
		JSONObject info = new JSONObject(sdk.getDeviceInfo());
		assertEquals(Build.MODEL, info.getString("model"));
		assertTrue(info.getInt("width") > 0);
		// Network status comes back as text. "1" means connected, which Robolectric's default
		// network is.
		assertEquals("1", sdk.getNetworkStatus());
		assertEquals("Meldelix SDK", sdk.getMeldelixPackage().getAppName());
	}

	@Test
	public void dataStoreKeepsPrivateAndSharedApart() {
		// Same key in both stores. The values stay apart, and saving null privately must leave
		// "mine" in place.
		sdk.saveDataInDevice("score", "shared");
		sdk.saveDataInDevice("score", "mine", true);
		sdk.saveDataInDevice("score", null, true);
		assertEquals("shared", sdk.getDataFromDevice("score"));
		assertEquals("mine", sdk.getDataFromDevice("score", true));
		// A fresh DeviceData sees the shared value, so it reached the file and was not only held
		// in memory.
		assertEquals("shared", DeviceData.create(app).get("score", false));
		assertNull(sdk.getDataFromDevice("never saved"));
	}

	@Test
	public void batteryReceiverFollowsLevelUntilDestroy() {
		sdk.onCreate(null);
		// 30 of 60 gives 0.5.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60);
		app.sendBroadcast(battery);
		// Broadcasts are delivered on the main looper, so it is idled before reading.
		ShadowLooper.idleMainLooper();
		assertEquals(0.5f, sdk.getBatteryPercent(), 0.001f);
		// After onDestroy the receiver is gone. 60 of 60 would give 1.0, but the value stays 0.5.
		sdk.onDestroy();
		app.sendBroadcast(battery.putExtra("level", 60));
		ShadowLooper.idleMainLooper();
		assertEquals(0.5f, sdk.getBatteryPercent(), 0.001f);
	}

	@Test
	public void localPushPostsEveryIntervalUntilCancelled() {
		// Interval of 60 s. The service start is only recorded, so the test builds and starts the
		// service itself.
		sdk.setLocalPush(60000, "Energy is full");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MeldelixPushReceiver.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(MeldelixPushReceiver.class, started).create().startCommand(0, 1);
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Nothing at 59 s, because the first post lands at exactly 60 s.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The title is expected to equal the app label.
		assertEquals("Meldelix SDK", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Energy is full", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Clearing and waiting one more interval shows the runnable rescheduled itself: exactly
		// one new post.
		manager.cancelAll();
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		manager.cancelAll();
		// cancelLocalPush must end the cycle, so two more intervals pass with no post.
		sdk.cancelLocalPush();
		ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void loadUrlOpensInAppPageOrViewerButNotAnEmptyUrl() {
		// An empty URL starts nothing and is logged as "url is empty", the first BasicSDK-tagged
		// line.
		sdk.loadUrl(game, "", 0);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals("url is empty", ShadowLog.getLogsForTag("BasicSDK").get(0).msg);
		// Mode 2 hands the URL to another app with ACTION_VIEW.
		sdk.loadUrl(game, "http://localhost/notice", 2);
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/notice", view.getDataString());
		// Mode 0 targets the in-app page. Robolectric does not launch it, so the test builds it
		// from the recorded intent.
		sdk.loadUrl(game, "http://localhost/notice", 0);
		Intent intent = shadowOf(game).getNextStartedActivity();
		WebviewMainActivity page = Robolectric.buildActivity(WebviewMainActivity.class, intent).setup().get();
		WebView webView = page.findViewById(R.id.mst_webview);
		assertEquals("http://localhost/notice", shadowOf(webView).getLastLoadedUrl());
		// Robolectric's WebView loads nothing, so the title callback is fired by hand.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Notice");
		assertEquals("Notice", ((TextView) page.findViewById(R.id.mst_webview_title_01)).getText().toString());
		// The back bar finishes the page.
		page.findViewById(R.id.mst_back_linearlayout).performClick();
		assertTrue(page.isFinishing());
	}
}
