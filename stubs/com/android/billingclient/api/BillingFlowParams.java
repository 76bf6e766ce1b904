// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams
{
	public static BillingFlowParams newBuilder()
	{
		return new BillingFlowParams();
	}

	/**
	 * Drops the list, which Play Billing uses to choose what is bought.
	 */
	public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList)
	{
		return this;
	}

	public BillingFlowParams build()
	{
		return this;
	}

	public static class ProductDetailsParams
	{
		public static ProductDetailsParams newBuilder()
		{
			return new ProductDetailsParams();
		}

		public ProductDetailsParams setProductDetails(ProductDetails productDetails)
		{
			return this;
		}

		public ProductDetailsParams setOfferToken(String offerToken)
		{
			return this;
		}

		public ProductDetailsParams build()
		{
			return this;
		}
	}
}
