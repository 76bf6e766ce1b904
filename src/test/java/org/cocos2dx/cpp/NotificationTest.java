/*
 * Schedules reminders through MyJniHelper and checks the alarm time, the notification MyBroadcast
 * posts when the alarm fires, and cancelling by number.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class NotificationTest extends GameTest
{
	ShadowAlarmManager.ScheduledAlarm schedule(String number)
	{
		// Message "Come back", title "Daily gift", empty large text.
		MyJniHelper.fnNotificationSettingJNI("Come back", number, "Daily gift", "");
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	/**
	 * Today plus the given days at hour:minute:00, in whole seconds, so the milliseconds in alarm
	 * times are dropped.
	 */
	static long secondsAhead(int days, int hour, int minute)
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		return cal.getTimeInMillis() / 1000;
	}

	@Test
	public void numbersBelowAndFrom100ScheduleDaysAheadAtTheirHour()
	{
		ShadowAlarmManager.ScheduledAlarm alarm = schedule("3");
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(secondsAhead(3, 12, 35), alarm.getTriggerAtMs() / 1000);
		// Number 3 fires three days ahead at 12:35; number 101 fires one day ahead at 18:00.
		assertEquals(secondsAhead(1, 18, 0), schedule("101").getTriggerAtMs() / 1000);
	}

	@Test
	public void firedAlarmPostsTheNotification()
	{
		// Feeds the alarm's saved intent into the receiver as the system would.
		new MyBroadcast().onReceive(activity, shadowOf(schedule("3").operation).getSavedIntent());
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		// Title and text come out the right way round even though the extras store them swapped.
		assertEquals("Daily gift", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("channel_id", notification.getChannelId());
	}

	@Test
	public void cancelRemovesOnlyThatNumber()
	{
		schedule("3");
		ShadowAlarmManager.ScheduledAlarm kept = schedule("101");
		MyJniHelper.fnNotificationCancelJNI("3");
		assertEquals(1, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		// The PendingIntent request code is the number, which is what the cancel matches.
		assertEquals(101, shadowOf(kept.operation).getRequestCode());
	}
}
