// Stand-in for the AdMob SDK: see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize
{
	/**
	 * AdMob's BANNER is also 320 dp wide; only the height is kept here.
	 */
	public static final AdSize BANNER = new AdSize(50);

	private final int heightDp;

	private AdSize(int heightDp)
	{
		this.heightDp = heightDp;
	}

	public int getHeightInPixels(Context context)
	{
		return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
	}
}
