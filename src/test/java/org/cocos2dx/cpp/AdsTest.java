/*
 * Drives AppActivity's ad and advertising-ID paths through MyJniHelper and checks the recorded
 * callbacks, banner states and reward codes; idle() lets queued ad-load callbacks finish.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;

public class AdsTest extends GameTest
{
	@Test(timeout = 5000)
	public void adIdComesBackWithTheCountry() throws Exception
	{
		calls.clear();
		MyJniHelper.getAdIdJNI();
		// The ID arrives from a background thread, so the test polls every 10 ms; the 5000 ms
		// timeout fails it if nothing comes.
		while (calls.isEmpty())
		{
			Thread.sleep(10);
		}
		assertTrue(calls.get(0).matches("ReciveAdIdJNI\\[.+, " + MyJniHelper.fnPhoneCountry() + "\\]"));
	}

	@Test
	public void bannerShowsHidesAndGoes()
	{
		// BANNER is 50dp, so the reported height is 50 times the density.
		assertTrue(calls.contains("fnBannerHeightJNI[" + 50f * activity.getResources().getDisplayMetrics().density + "]"));
		View banner = activity.m_AdView;
		MyJniHelper.fnBannerVisibleJNI(false);
		assertEquals(View.GONE, banner.getVisibility());
		MyJniHelper.fnBannerVisibleJNI(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		MyJniHelper.fnBannerDestroyJNI();
		assertNull(banner.getParent());
		// After destroy the banner field is null, so this call must do nothing rather than throw.
		MyJniHelper.fnBannerVisibleJNI(true);
	}

	@Test
	public void rewardStatesFollowLoadShowAndFailure()
	{
		// The first load finished during setup, so an ad waits in state 1.
		assertTrue(MyJniHelper.fnRewardVideoReadyCheckJNI());
		assertEquals(1, MyJniHelper.fnRewardLoadingStateJNI());
		MyJniHelper.fnRewardVideoShowJNI();
		assertEquals(3, MyJniHelper.fnRewardLoadingStateJNI());
		// Finishes the reload that the show started, so an ad is ready again.
		idle();
		assertTrue(MyJniHelper.fnRewardVideoReadyCheckJNI());
		MobileAds.loadError = new LoadAdError();
		MyJniHelper.fnRewardVideoShowJNI();
		idle();
		assertEquals(2, MyJniHelper.fnRewardLoadingStateJNI());
		assertFalse(MyJniHelper.fnRewardVideoReadyCheckJNI());
		MobileAds.loadError = null;
		MyJniHelper.fnAdsReadyCheckJNI();
		// The earlier state was 2, not 3, so starting the load resets it to 0 at once.
		assertEquals(0, MyJniHelper.fnRewardLoadingStateJNI());
		idle();
		assertEquals(1, MyJniHelper.fnRewardLoadingStateJNI());
	}

	@Test
	public void interstitialShowsAndReloadsAndSoundMutes()
	{
		// Counts from the current total, since start() does not reset this static counter.
		int shown = InterstitialAd.shown;
		MyJniHelper.fnNoRewardShowJNI();
		// Lets the reload after the first show finish, so the second show has an ad.
		idle();
		MyJniHelper.fnNoRewardShowJNI();
		assertEquals(shown + 2, InterstitialAd.shown);
		MyJniHelper.fnADMobSoundControllJNI(false);
		assertTrue(MobileAds.appMuted);
		MyJniHelper.fnADMobSoundControllJNI(true);
		assertFalse(MobileAds.appMuted);
	}
}
