// Stand-in for the AdMob SDK: see MobileAds.
package com.google.android.gms.ads.rewarded;

public interface RewardItem
{
}
