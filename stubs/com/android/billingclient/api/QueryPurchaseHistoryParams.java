// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams
{
	String productType;

	public static QueryPurchaseHistoryParams newBuilder()
	{
		return new QueryPurchaseHistoryParams();
	}

	public QueryPurchaseHistoryParams setProductType(String productType)
	{
		this.productType = productType;
		return this;
	}

	/**
	 * Play Billing throws here if no type was set.
	 */
	public QueryPurchaseHistoryParams build()
	{
		return this;
	}
}
