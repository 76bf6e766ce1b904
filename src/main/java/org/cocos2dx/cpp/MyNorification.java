/*
 * Schedules and cancels one-shot alarms that deliver a broadcast to MyBroadcast carrying message
 * text and a number. Create must run first: it sets the activity used to build intents and fetch
 * AlarmManager, and on newer Android it registers the notification channel. The number string both
 * picks the firing time and serves as the PendingIntent request code.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class MyNorification
{
	private Context m_Context;
	private AppActivity m_Activity;
		
	public void Create(AppActivity activity, Context context)
	{
		// NotificationChannel exists only from API 26, so older versions skip the channel setup
		// entirely.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("channel description");
			channel.enableLights(true);
			channel.setLightColor(Color.GREEN);
			channel.enableVibration(true);
			channel.setVibrationPattern(new long[] {100, 200, 100, 200});
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			
			notificationManager.createNotificationChannel(channel);
		}
		
		m_Activity = activity;
		m_Context = context;
	}
	
	public void Alarm(String msg, String tt, String number, String LargeMsg)
	{		
		Intent alarmIntent = new Intent(m_Activity, MyBroadcast.class);
		alarmIntent.putExtra("msg", tt);
		alarmIntent.putExtra("tt", msg);
		alarmIntent.putExtra("number", number);
	
		Calendar cal = Calendar.getInstance();		  		
		// Numbers below 100 mean that many days from today at 12:35:00, and 100 and above mean (n
		// - 100) days at 18:00:00. For example, "2" fires two days ahead at 12:35 and "103" three
		// days ahead at 18:00. A day past month end rolls into the next month, milliseconds keep
		// their current value, and a non-numeric string throws NumberFormatException.
		int nNum = Integer.parseInt(number);
		if(nNum < 100)
		{
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + nNum, 12, 35, 0);
		}
		else
		{
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + (nNum - 100), 18, 0, 0);
		}

		
		// With FLAG_UPDATE_CURRENT, a second Alarm with the same number reuses the PendingIntent
		// and replaces its extras, so the newer time and text overwrite the earlier alarm.
		PendingIntent sender = PendingIntent.getBroadcast(m_Activity, nNum, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);		
		AlarmManager am = (AlarmManager) m_Activity.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);		
	}
	
	/**
	 * number must be the one given to Alarm, since the request code is what identifies the
	 * alarm. Extras are not part of the match.
	 */
	public void AlarmCancel(String number)
	{
		Log.d("Pivotgames", "### AlarmCancel = " + number + " ###");
		
		AlarmManager am = (AlarmManager) m_Activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(m_Activity, MyBroadcast.class);
		int nNum = Integer.parseInt(number);
		// FLAG_CANCEL_CURRENT drops any existing matching PendingIntent before a new one is made
		// for the alarm cancel.
		PendingIntent sender = PendingIntent.getBroadcast(m_Activity, nNum, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
		
		if (sender != null) 
		{
			am.cancel(sender);
			sender.cancel();
		}
	}
}
