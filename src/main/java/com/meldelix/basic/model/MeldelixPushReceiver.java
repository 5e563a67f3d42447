/*
 * A started service that repeats one local notification on the main looper. Each start cancels any
 * pending run and schedules the next one after the saved interval. Each run rereads the title,
 * message and interval from the BasicSDKPushService preferences. It posts and reschedules itself
 * only while the interval is positive and the message is not empty, so clearing either ends the
 * cycle at its next run.
 */
package com.meldelix.basic.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.meldelix.basicsdk.R;

/**
 * Local push: posts the saved message every saved interval, reading both anew each time.
 */
public class MeldelixPushReceiver extends Service {

	/**
	 * Used both as the channel id and as its visible name.
	 */
	private static final String CHANNEL = "meldelix_push";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable push = new Runnable() {
		@Override
		public void run() {
			SharedPreferences saved = saved();
			long interval = saved.getLong("timestamp", 0);
			String message = saved.getString("message", "");
			if (interval > 0 && !"".equals(message)) {
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// Creating a channel that already exists with the same values does nothing, so
				// this can run before every post. NotificationChannel needs API 26 or newer.
				manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
				Notification notification = new Notification.Builder(MeldelixPushReceiver.this, CHANNEL)
						.setSmallIcon(R.drawable.pushicon)
						.setContentTitle(saved.getString("title", ""))
						.setContentText(message)
						.setAutoCancel(true)
						.build();
				// The fixed id 1 makes each post replace the previous one instead of stacking.
				manager.notify(1, notification);
				// Rescheduling sits inside the check, so a zero interval or an empty message stops
				// the loop.
				handler.postDelayed(this, interval);
			}
		}
	};

	private SharedPreferences saved() {
		// MODE_MULTI_PROCESS reloads the file when it has changed, so values written by the SDK
		// after the service started are seen.
		return getSharedPreferences("BasicSDKPushService", MODE_MULTI_PROCESS);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing first keeps repeated starts from running two loops at once.
		handler.removeCallbacks(push);
		// With no saved interval the delay is 0. The run then happens at once and, finding
		// interval 0, posts nothing.
		handler.postDelayed(push, saved().getLong("timestamp", 0));
		// START_STICKY asks the system to recreate the service after it is killed. The intent,
		// which may then be null, is never read here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// The handler lives on the main looper, so without this the runnable would keep firing
		// after the service is gone.
		handler.removeCallbacks(push);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service can only be started, not bound.
		return null;
	}
}
