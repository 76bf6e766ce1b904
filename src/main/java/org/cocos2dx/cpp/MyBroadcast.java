/*
 * Posts the reminder when an alarm fires. Tapping it reopens AppActivity through an immutable
 * PendingIntent, and the notification cancels itself. It goes to the channel "channel_id", and its
 * id is the "number" extra parsed as an int, so that extra must hold a decimal integer, and a
 * later post with the same number replaces the earlier one.
 */
package org.cocos2dx.cpp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pivotgames.puzzleaquarium.gp.R;

public class MyBroadcast extends BroadcastReceiver
{
	/**
	 * MyNorification.Alarm stores the game's title under "msg" and its text under "tt", so they are
	 * read back the same way round here.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent openIntent = new Intent(context, AppActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(intent.getStringExtra("msg"))
				.setContentText(intent.getStringExtra("tt"))
				.setAutoCancel(true)
				.setContentIntent(contentIntent);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(Integer.parseInt(intent.getStringExtra("number")), builder.build());
	}
}
