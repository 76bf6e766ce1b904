// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails
{
	/**
	 * Play Billing exposes the type through getProductType(); this stub has no such getter.
	 */
	final String productType;
	private final String productId;
	private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
	private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

	/** A one-time product (BillingClient.ProductType.INAPP). */
	public ProductDetails(String productId, OneTimePurchaseOfferDetails offer)
	{
		this.productId = productId;
		this.productType = BillingClient.ProductType.INAPP;
		this.oneTimePurchaseOfferDetails = offer;
		this.subscriptionOfferDetails = null;
	}

	/** A subscription (BillingClient.ProductType.SUBS). */
	public ProductDetails(String productId, List<SubscriptionOfferDetails> offers)
	{
		this.productId = productId;
		this.productType = BillingClient.ProductType.SUBS;
		this.oneTimePurchaseOfferDetails = null;
		this.subscriptionOfferDetails = offers;
	}

	public String getProductId()
	{
		return productId;
	}

	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails()
	{
		return oneTimePurchaseOfferDetails;
	}

	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails()
	{
		return subscriptionOfferDetails;
	}

	public static class OneTimePurchaseOfferDetails
	{
		private final String formattedPrice;
		private final String priceCurrencyCode;
		private final long priceAmountMicros;

		public OneTimePurchaseOfferDetails(String formattedPrice, String priceCurrencyCode, long priceAmountMicros)
		{
			this.formattedPrice = formattedPrice;
			this.priceCurrencyCode = priceCurrencyCode;
			this.priceAmountMicros = priceAmountMicros;
		}

		public String getFormattedPrice()
		{
			return formattedPrice;
		}

		public String getPriceCurrencyCode()
		{
			return priceCurrencyCode;
		}

		public long getPriceAmountMicros()
		{
			return priceAmountMicros;
		}
	}

	/** One phase of a subscription offer: its price, and how many billing cycles it lasts. */
	public static class PricingPhase extends OneTimePurchaseOfferDetails
	{
		/**
		 * Play Billing's PricingPhase is not a OneTimePurchaseOfferDetails, and it also gives the
		 * billing period and recurrence mode, which are absent here.
		 */
		private final int billingCycleCount;

		public PricingPhase(String formattedPrice, String priceCurrencyCode, long priceAmountMicros, int billingCycleCount)
		{
			super(formattedPrice, priceCurrencyCode, priceAmountMicros);
			this.billingCycleCount = billingCycleCount;
		}

		public int getBillingCycleCount()
		{
			return billingCycleCount;
		}
	}

	public static class PricingPhases
	{
		private final List<PricingPhase> pricingPhaseList;

		PricingPhases(List<PricingPhase> pricingPhaseList)
		{
			this.pricingPhaseList = pricingPhaseList;
		}

		public List<PricingPhase> getPricingPhaseList()
		{
			return pricingPhaseList;
		}
	}

	public static class SubscriptionOfferDetails
	{
		private final String offerToken;
		private final PricingPhases pricingPhases;

		public SubscriptionOfferDetails(String offerToken, List<PricingPhase> pricingPhaseList)
		{
			this.offerToken = offerToken;
			this.pricingPhases = new PricingPhases(pricingPhaseList);
		}

		public String getOfferToken()
		{
			return offerToken;
		}

		public PricingPhases getPricingPhases()
		{
			return pricingPhases;
		}
	}
}
