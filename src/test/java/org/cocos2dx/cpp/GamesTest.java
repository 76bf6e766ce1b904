/*
 * Tests Play Games use through MyJniHelper: sign-in through the login button and the sign-in
 * result, achievements and leaderboards, and saving and loading the GameData snapshot with and
 * without an account.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GamesTest extends GameTest
{
	/** Signs in through the login button and the sign-in screen's result. */
	void signIn()
	{
		MyJniHelper.fnGoogleLogInOutJNI(true);
		// The login call starts the sign-in screen for a result. Feeding RESULT_OK back runs
		// onActivityResult, and idle lets the account and cloud-load listeners finish.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AppActivity.RC_SIGN_IN, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		idle();
	}

	@Test
	public void signInOnlyThroughTheLoginButtonAndOut()
	{
		MyJniHelper.fnGoogleLoginStartJNI();
		idle();
		assertNull(GoogleSignIn.getLastSignedInAccount(activity));
		// Without the login button, no cloud load or cloud failure callback may appear.
		assertTrue(calls.stream().noneMatch(c -> c.startsWith("fnCloud")));
		signIn();
		assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
		// A freshly created snapshot is empty, so the loaded data is the empty string.
		assertTrue(calls.contains("fnCloudLoadDataJNI[]"));
		MyJniHelper.fnGoogleLogInOutJNI(false);
		assertNull(GoogleSignIn.getLastSignedInAccount(activity));
	}

	@Test
	public void achievementsAndLeaderboards()
	{
		signIn();
		calls.clear();
		MyJniHelper.fnAchievementUnlock("ach_1");
		idle();
		assertCalls("fnAchievementCheckJNI[ach_1]");
		MyJniHelper.fnAchievementShow();
		idle();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		MyJniHelper.fnLeaderboardShow();
		idle();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		MyJniHelper.fnLeaderboardUpdate("lb_1", 120);
		// submitScore stores the int score as a long.
		assertEquals(Long.valueOf(120), LeaderboardsClient.scores.get("lb_1"));
	}

	@Test
	public void savedGameLoadsBack()
	{
		signIn();
		calls.clear();
		MyJniHelper.fnSaveGameDataJNI("level=7");
		idle();
		MyJniHelper.fnLoadGameDataJNI();
		idle();
		// The save reports before the load, and the load returns what was saved.
		assertCalls("fnSaveGameResultJNI[true]", "fnCloudLoadDataJNI[level=7]");
	}

	@Test
	public void signedOutSaveAndLoadFail()
	{
		calls.clear();
		MyJniHelper.fnSaveGameDataJNI("level=7");
		MyJniHelper.fnLoadGameDataJNI();
		// Signed out, both tasks fail at once; idle delivers both failure callbacks in call order.
		idle();
		assertCalls("fnSaveGameResultJNI[false]", "fnCloudLoadFailJNI[true]");
	}
}
