// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams
{
	String purchaseToken;

	public static AcknowledgePurchaseParams newBuilder()
	{
		return new AcknowledgePurchaseParams();
	}

	public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken)
	{
		this.purchaseToken = purchaseToken;
		return this;
	}

	/**
	 * Play Billing throws here if no token was set; this does not check.
	 */
	public AcknowledgePurchaseParams build()
	{
		return this;
	}
}
