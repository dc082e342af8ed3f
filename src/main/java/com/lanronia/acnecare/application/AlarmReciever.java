/*
 * Turns each incoming broadcast into one status-bar notification that opens the main screen when
 * tapped. The title is the app name and the body is the broadcast's extra text, and the
 * notification clears itself once tapped.
 */
package com.lanronia.acnecare.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.activity.MainActivity;

/**
 * Receives the daily track reminder set by AcneTrackFragment and posts a notification with the
 * "alarm message" text; tapping it opens MainActivity.
 */
public class AlarmReciever extends BroadcastReceiver {
	/**
	 * A fixed id means a later alarm replaces the notification already showing instead of adding a
	 * second one.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent mainIntent = new Intent(context, MainActivity.class);
		// FLAG_UPDATE_CURRENT makes a pending intent that already exists for request code 0 be
		// updated and reused rather than built again.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("alarm message"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
