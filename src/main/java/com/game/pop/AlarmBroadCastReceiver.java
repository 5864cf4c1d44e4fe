/*
 * On each alarm broadcast, builds a notification from the intent extras title, contenttext and
 * subtext and posts it under the extra requestCode. Tapping the notification opens AppActivity and
 * dismisses the notification.
 */
package com.game.pop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Shows the notification of an alarm that NotificationHelper scheduled; a tap opens the game.
 */
public class AlarmBroadCastReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "alarm";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// The same code keys both the PendingIntent and the notification id. Alarms with different
		// codes therefore show separately, while a repeated code replaces its earlier
		// notification; a missing code reads as 0.
		int requestCode = extras.getInt("requestCode");
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent launch = new Intent(context, AppActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, launch,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder = new Notification.Builder(context);
		// Android 8.0 and later need a channel before a notification can be posted, so the channel
		// is created here; creating the same id on every alarm keeps a single channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		builder.setSmallIcon(R.drawable.note)
				.setContentTitle(extras.getString("title"))
				.setContentText(extras.getString("contenttext"))
				.setSubText(extras.getString("subtext"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		manager.notify(requestCode, builder.build());
	}
}
