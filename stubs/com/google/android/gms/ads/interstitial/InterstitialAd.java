// Stand-in for the AdMob SDK: see MobileAds.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd
{
	public static int shown;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback)
	{
		MobileAds.answerLoad(new InterstitialAd(), callback);
	}

	public void show(Activity activity)
	{
		// Only counted; AdMob would show the ad full screen.
		shown++;
	}
}
