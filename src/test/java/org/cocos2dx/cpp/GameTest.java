/*
 * Base class for the Robolectric tests. Before each test it clears the static state of the
 * billing, ads, sign-in, snapshot and analytics classes, then runs AppActivity through its
 * lifecycle. Its shadows replace the native methods of MyJniHelper, PivotIAP and AppActivity with
 * recorders that append name[args] to calls. Tests compare that list with assertCalls or search
 * it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.SnapshotsClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts AppActivity as Android does, with the services' state cleared. The shadows below do the
 * native game's part (robolectric.properties lists them): they record each call as name[args].
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	/**
	 * Thread-safe, because callbacks such as the advertising ID are added from a background thread
	 * while the test reads the list.
	 */
	static final List<String> calls = new CopyOnWriteArrayList<>();

	AppActivity activity;

	@Before
	public void start()
	{
		// Cleared before the activity starts, so calls made during onCreate, such as the banner
		// height, stay visible to tests.
		calls.clear();
		BillingClient.products.clear();
		BillingClient.owned.clear();
		BillingClient.history.clear();
		BillingClient.nextPurchase = null;
		MobileAds.loadError = null;
		GoogleSignIn.account = null;
		SnapshotsClient.saved.clear();
		FirebaseAnalytics.events.clear();
		AppEventsLogger.events.clear();
		// By the time setup() returns, the first ad loads have completed, which the ad tests rely
		// on.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	static void idle()
	{
		// Runs the tasks queued on the main looper, such as ad-load and Task callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertCalls(String... expected)
	{
		// Compares the whole list in order, so an extra or reordered call fails.
		assertEquals(Arrays.asList(expected), calls);
	}

	static void record(String name, Object... args)
	{
		// For example, record("fnDisPlaySizeJNI", 1080, 1920) adds "fnDisPlaySizeJNI[1080, 1920]".
		calls.add(name + Arrays.toString(args));
	}

	@Implements(MyJniHelper.class)
	public static class Jni
	{
		@Implementation protected static void ReciveAdIdJNI(String adid, String geo) { record("ReciveAdIdJNI", adid, geo); }
		@Implementation protected static void fnCloudLoadFailJNI(boolean bResult) { record("fnCloudLoadFailJNI", bResult); }
		@Implementation protected static void fnSaveGameResultJNI(boolean bResult) { record("fnSaveGameResultJNI", bResult); }
		@Implementation protected static void fnBannerHeightJNI(float nHeight) { record("fnBannerHeightJNI", nHeight); }
		@Implementation protected static void fnDisPlaySizeJNI(int w, int h) { record("fnDisPlaySizeJNI", w, h); }
		@Implementation protected static void fnAchievementCheckJNI(String achname) { record("fnAchievementCheckJNI", achname); }
	}

	@Implements(PivotIAP.class)
	public static class Iap
	{
		@Implementation protected static void IapClose() { record("IapClose"); }
		@Implementation protected static void sendIapInfo(String id, String name, String price) { record("sendIapInfo", id, name, price); }
		@Implementation protected static void sendIapInfoRestore(String name) { record("sendIapInfoRestore", name); }
		@Implementation protected static void sendPurchaseHistoryZERO() { record("sendPurchaseHistoryZERO"); }
		@Implementation protected static void sendPurchaseHistory() { record("sendPurchaseHistory"); }
		@Implementation protected static void sendBuyItemInfo(String name) { record("sendBuyItemInfo", name); }
	}

	@Implements(AppActivity.class)
	public static class App extends ShadowActivity
	{
		@Implementation protected static void fnCloudLoadDataJNI(String gameData) { record("fnCloudLoadDataJNI", gameData); }
	}
}
