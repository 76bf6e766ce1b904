/*
 * Checks AppActivity's device helpers through MyJniHelper: the intents it starts, leaving on kill,
 * the spinner, display and memory sizes, the country lookup and the analytics bundles. Robolectric
 * shadows read what was started or set system values.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.Locale;

public class DeviceTest extends GameTest
{
	@Test
	public void mailSettingsAndReviewOpenTheirScreens()
	{
		MyJniHelper.SendMail("help@example.com", "my save is gone");
		// Each getNextStartedActivity call returns the next started intent in order.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@example.com", mail.getDataString());
		assertEquals("my save is gone", mail.getStringExtra(Intent.EXTRA_TEXT));
		MyJniHelper.fnOpenWifiSettingJNI();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		MyJniHelper.fnReviewGoJNI();
		assertEquals("market://details?id=com.pivotgames.puzzleaquarium.gp", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void killAppLeavesAndFinishes()
	{
		MyJniHelper.KillApp();
		// KillApp must both move the task to the back and finish the activity.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressShowsAndHides()
	{
		MyJniHelper.fnProgressVisibleJNI(true);
		assertEquals(View.VISIBLE, activity.m_Progress.getVisibility());
		MyJniHelper.fnProgressVisibleJNI(false);
		assertEquals(View.GONE, activity.m_Progress.getVisibility());
	}

	@Test
	public void screenAndMemorySizes()
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		MyJniHelper.fnGetDisPlayJNI();
		// Width and height come back through the GL queue and are recorded as fnDisPlaySizeJNI[w,
		// h].
		assertTrue(calls.contains("fnDisPlaySizeJNI[" + metrics.widthPixels + ", " + metrics.heightPixels + "]"));
		assertEquals(metrics.ydpi, MyJniHelper.getDeviceDPIHeightJNI(), 0f);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3L << 30 is 3221225472, above Integer.MAX_VALUE, so the result is clamped.
		memory.totalMem = 3L << 30;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(Integer.MAX_VALUE, MyJniHelper.fnGetMemorySizeInBytesJNI());
		// 1L << 30 is 1073741824, which fits in an int and comes back unchanged.
		memory.totalMem = 1L << 30;
		assertEquals(1 << 30, MyJniHelper.fnGetMemorySizeInBytesJNI());
	}

	@Test
	public void countryIsTheSimsElseTheLocales()
	{
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setSimCountryIso("kr");
		assertEquals("KR", MyJniHelper.fnPhoneCountry());
		// An empty SIM country falls back to the default locale, and Locale.JAPAN's country is JP.
		telephony.setSimCountryIso("");
		Locale.setDefault(Locale.JAPAN);
		assertEquals("JP", MyJniHelper.fnPhoneCountry());
	}

	@Test
	public void analyticsEventsAreLogged()
	{
		MyJniHelper.fnFirebaseLogJNI("purchase", "500Coins", "USD", "0.99", "T1", "p", "r");
		// The events lists hold pairs of event name and bundle; start() empties them, so the first
		// entry belongs to this test.
		Bundle bundle = FirebaseAnalytics.events.get(0).second;
		assertEquals(Arrays.asList("purchase", "500Coins", "USD", "0.99", "T1", "p", "r"), Arrays.asList(FirebaseAnalytics.events.get(0).first, bundle.getString("name"), bundle.getString("cur"), bundle.getString("val"), bundle.getString("trans"), bundle.getString("pn"), bundle.getString("rid")));
		MyJniHelper.fnFaceBookAchieveLevelEventJNI("12");
		assertEquals(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, AppEventsLogger.events.get(0).first);
		assertEquals("12", AppEventsLogger.events.get(0).second.getString(AppEventsConstants.EVENT_PARAM_LEVEL));
	}
}
