// Stand-in for the AdMob SDK: see MobileAds.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd
{
	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback)
	{
		MobileAds.answerLoad(new RewardedAd(), callback);
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener)
	{
		// Rewards at once with no ad shown, while AdMob rewards only after viewing.
		listener.onUserEarnedReward(new RewardItem()
		{
		});
	}
}
