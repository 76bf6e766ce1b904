// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase
{
	final String productType;
	private final String productId;
	private final String purchaseToken;
	boolean acknowledged;

	/** productType: BillingClient.ProductType.INAPP or SUBS. The purchase is in state 1, purchased. */
	public Purchase(String productId, String productType, String purchaseToken)
	{
		this.productId = productId;
		this.productType = productType;
		this.purchaseToken = purchaseToken;
	}

	public List<String> getProducts()
	{
		return Collections.singletonList(productId);
	}

	public String getPurchaseToken()
	{
		return purchaseToken;
	}

	public int getPurchaseState()
	{
		return 1;
	}

	public boolean isAcknowledged()
	{
		return acknowledged;
	}
}
