// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

public class QueryPurchasesParams
{
	String productType;

	public static QueryPurchasesParams newBuilder()
	{
		return new QueryPurchasesParams();
	}

	public QueryPurchasesParams setProductType(String productType)
	{
		this.productType = productType;
		return this;
	}

	/**
	 * Play Billing throws here if no type was set.
	 */
	public QueryPurchasesParams build()
	{
		return this;
	}
}
