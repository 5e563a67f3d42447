/*
 * Runs the whole SDK once under Robolectric, as a game would, printing each result instead of
 * asserting. The first half drives BasicSDK: device facts, both data stores, the battery receiver
 * between onCreate and onDestroy, the web page and a local push. The second half initializes
 * MeldelixSDK with the Duoku component against the stub Baidu SDK. It then walks the component
 * through login, an account switch, a charge, logout, the lifecycle hooks and exit.
 */
package com.meldelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.meldelix.basic.core.BasicSDK;
import com.meldelix.basic.model.MeldelixPushReceiver;
import com.meldelix.core.MeldelixAccountComp;
import com.meldelix.core.MeldelixSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example: a plain Activity plays the game and prints every result.
 * Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		// Routes the log, including Logger's lines, to standard output.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		BasicSDK basic = BasicSDK.getInstance();
		// Must come before the device and data calls, as in BasicSDKTest's setUp.
		basic.initApplication(game.getApplication());
		print("device: " + basic.getDeviceID() + " " + basic.getDeviceInfo() + " network " + basic.getNetworkStatus());
		basic.saveDataInDevice("best", "4200");
		basic.saveDataInDevice("token", "t-1", true);
		print(basic.getMeldelixPackage().getAppName() + " data: " + basic.getDataFromDevice("best") + " " + basic.getDataFromDevice("token", true));
		basic.onCreate(null);
		// Level 42 of scale 100 should read back as 0.42. The receiver only runs once the main
		// looper is idled.
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
		ShadowLooper.idleMainLooper();
		print("battery: " + basic.getBatteryPercent());
		basic.onDestroy();
		// An empty URL is only logged and starts nothing, so the next started activity comes from
		// the second call.
		basic.loadUrl(game, "", 0);
		// Mode 0 opens the in-app WebviewMainActivity. BasicSDKTest shows that mode 2 opens an
		// ACTION_VIEW intent instead.
		basic.loadUrl(game, "http://localhost/notice", 0);
		Intent page = shadowOf(game).getNextStartedActivity();
		print("web page: " + page.getComponent().getShortClassName() + " " + page.getStringExtra("url"));
		// Interval of 1000 ms. Robolectric only records the service start, so the service is built
		// and started by hand from that intent.
		basic.setLocalPush(1000, "Your energy is full");
		Robolectric.buildService(MeldelixPushReceiver.class, shadowOf(game.getApplication()).getNextStartedService()).create()
				.startCommand(0, 1);
		// Advancing one second runs the first post.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Notification push = shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		print("push: " + push.extras.get(Notification.EXTRA_TITLE) + ": " + push.extras.get(Notification.EXTRA_TEXT));
		basic.cancelLocalPush();
		basic.destoryLocalPush();

		MeldelixSDK sdk = MeldelixSDK.getInstance();
		// "comp" picks DuokuComponent, and the object under "Duoku" carries that component's
		// settings.
		sdk.init(game, new JSONObject("{\"comp\":\"Duoku\",\"orientation\":\"landscape\","
				+ "\"Duoku\":{\"AppId\":\"1001\",\"AppKey\":\"key\",\"exchangeRatio\":\"10\"}}"),
				(code, msg) -> print("channel result " + code + ": " + msg));
		MeldelixAccountComp comp = sdk.getAccountComp();
		comp.onCreate(null);
		comp.onResume();
		comp.login();
		// Fires the stub's account-switch listener by hand. Code 0 reports SWITCH_ACCOUNT, as
		// MeldelixSDKTest checks.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		// Map.of is immutable, so it is copied into the HashMap that charge takes. With the stub's
		// default payResult of -31, MeldelixSDKTest expects CHARGE_FAIL.
		comp.charge(new HashMap<String, String>(Map.of("bill_id", "bill-1", "product_name", "gems", "cash", "600")));
		comp.logout();
		comp.onPause();
		comp.onStop();
		comp.onDestroy();
		// In MeldelixSDKTest, exitPop ends with the game activity finishing, which the last line
		// prints.
		comp.exitPop();
		print("game finished: " + game.isFinishing());
	}

	private static void print(String line) {
		System.out.println(line);
	}
}
