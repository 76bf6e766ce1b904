// Stand-in for Google Play Billing (not served by the registries). It connects with OK and
// answers from the static lists below, which stay empty until a test fills them: the store's
// catalogue, the owned purchases and the purchase history. A billing flow is cancelled unless a
// test has set the purchase it returns; nothing here makes it pay by itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient
{
	public static final List<ProductDetails> products = new ArrayList<>();
	public static final List<Purchase> owned = new ArrayList<>();
	public static final List<Purchase> history = new ArrayList<>();
	/** Returned by the next billing flow, then cleared; null: the user cancels. */
	public static Purchase nextPurchase;

	public static final class BillingResponseCode
	{
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
	}

	public static final class ProductType
	{
		public static final String INAPP = "inapp";
		public static final String SUBS = "subs";
	}

	private PurchasesUpdatedListener listener;

	public static BillingClient newBuilder(Context context)
	{
		return new BillingClient();
	}

	public BillingClient setListener(PurchasesUpdatedListener listener)
	{
		this.listener = listener;
		return this;
	}

	public BillingClient enablePendingPurchases()
	{
		return this;
	}

	/**
	 * Play Billing's builder throws without a listener or enablePendingPurchases(); this one
	 * checks neither.
	 */
	public BillingClient build()
	{
		return this;
	}

	public void startConnection(BillingClientStateListener stateListener)
	{
		// Answers at once on the caller's thread, while Play Billing answers later, once its
		// service has connected.
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener)
	{
		List<ProductDetails> found = new ArrayList<>();
		for (QueryProductDetailsParams.Product wanted : params.productList)
		{
			for (ProductDetails details : products)
			{
				if (details.getProductId().equals(wanted.productId) && details.productType.equals(wanted.productType))
				{
					found.add(details);
				}
			}
		}
		responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
	{
		Purchase purchase = nextPurchase;
		nextPurchase = null;
		if (purchase == null)
		{
			BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED);
			// The listener is called before this returns; Play Billing calls it later, after the
			// user leaves its purchase screen.
			listener.onPurchasesUpdated(cancelled, null);
			return cancelled;
		}
		owned.add(purchase);
		history.add(purchase);
		BillingResult ok = new BillingResult(BillingResponseCode.OK);
		listener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
		return ok;
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener)
	{
		owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
		responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener)
	{
		for (Purchase purchase : owned)
		{
			if (purchase.getPurchaseToken().equals(params.purchaseToken))
			{
				purchase.acknowledged = true;
			}
		}
		responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener)
	{
		responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), ofType(owned, params.productType));
	}

	public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener)
	{
		responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), ofType(history, params.productType));
	}

	private static List<Purchase> ofType(List<Purchase> purchases, String productType)
	{
		List<Purchase> found = new ArrayList<>();
		for (Purchase purchase : purchases)
		{
			if (purchase.productType.equals(productType))
			{
				found.add(purchase);
			}
		}
		return found;
	}
}
