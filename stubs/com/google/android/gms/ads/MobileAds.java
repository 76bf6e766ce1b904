// Stand-in for the AdMob SDK (an ad service, not served by the registries). Ads load after a
// turn of the main looper and succeed unless a test sets MobileAds.loadError; showing one only
// counts it, and a rewarded ad grants its reward at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds
{
	public static boolean appMuted;
	/** Delivered to the next loads instead of an ad while set. */
	public static LoadAdError loadError;

	public static void initialize(Context context)
	{
	}

	public static void setAppMuted(boolean muted)
	{
		appMuted = muted;
	}

	/** Answers a load on the main looper, as the SDK does: the ad, or loadError as it was at the call. */
	public static <AdT> void answerLoad(final AdT ad, final AdLoadCallback<AdT> callback)
	{
		final LoadAdError error = loadError;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (error == null)
				{
					callback.onAdLoaded(ad);
				}
				else
				{
					callback.onAdFailedToLoad(error);
				}
			}
		});
	}
}
