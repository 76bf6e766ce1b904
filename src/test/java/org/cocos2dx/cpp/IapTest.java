/*
 * Tests PivotIAP against a BillingClient whose catalogue, owned items, purchase history and next
 * purchase each test sets, and checks the calls sent to the game.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.junit.Test;

public class IapTest extends GameTest
{
	static final String COINS = "com.pivotgames.puzzleaquarium.gp.500_coins";
	static final String NO_ADS = "com.pivotgames.puzzleaquarium.gp.remove_ads";

	/** Starts billing with a consumable and a non-consumable in the store. */
	static void initWithCatalogue()
	{
		// Prices are in micros, so 990000 is 0.99 USD.
		BillingClient.products.add(new ProductDetails(COINS, new ProductDetails.OneTimePurchaseOfferDetails("$0.99", "USD", 990000)));
		BillingClient.products.add(new ProductDetails(NO_ADS, new ProductDetails.OneTimePurchaseOfferDetails("$2.99", "USD", 2990000)));
		MyJniHelper.fnPivotIAPInit();
	}

	@Test
	public void initSendsEachCatalogueProduct()
	{
		calls.clear();
		initWithCatalogue();
		// Each product is reported with its short name and price, in this order, followed by an
		// empty history.
		assertCalls("sendIapInfo[" + NO_ADS + ", RemoveAds, $2.99]", "sendIapInfo[" + COINS + ", 500Coins, $0.99]", "sendPurchaseHistoryZERO[]");
		calls.clear();
		BillingClient.products.clear();
		MyJniHelper.fnPivotIAPInit();
		// With no products, only the empty-history call is sent.
		assertCalls("sendPurchaseHistoryZERO[]");
	}

	@Test
	public void buyingCoinsConsumesThemAndTellsTheGame()
	{
		initWithCatalogue();
		calls.clear();
		BillingClient.nextPurchase = new Purchase(COINS, BillingClient.ProductType.INAPP, "t1");
		PivotIAP.BuyItem("500Coins");
		assertCalls("sendBuyItemInfo[500Coins]", "IapClose[]");
		// Coins are consumed, so after the purchase nothing stays owned.
		assertTrue(BillingClient.owned.isEmpty());
	}

	@Test
	public void cancelledOrUnknownPurchaseOnlyCloses()
	{
		initWithCatalogue();
		calls.clear();
		PivotIAP.BuyItem("500Coins");
		// No next purchase counts as a cancel, and an unknown name buys nothing; both only close.
		PivotIAP.BuyItem("1000000Coins");
		assertCalls("IapClose[]", "IapClose[]");
	}

	@Test
	public void restoreSendsOwnedProducts()
	{
		initWithCatalogue();
		calls.clear();
		BillingClient.owned.add(new Purchase(NO_ADS, BillingClient.ProductType.INAPP, "t2"));
		PivotIAP.getRestoreList();
		assertCalls("sendIapInfoRestore[RemoveAds]");
	}

	@Test
	public void purchaseHistoryCountFollowsTheHistory()
	{
		initWithCatalogue();
		calls.clear();
		PivotIAP.getPurchaseHistoryCount();
		// An empty history makes the count call send nothing.
		assertTrue(calls.isEmpty());
		BillingClient.history.add(new Purchase(COINS, BillingClient.ProductType.INAPP, "t3"));
		BillingClient.products.clear();
		MyJniHelper.fnPivotIAPInit();
		PivotIAP.getPurchaseHistoryCount();
		// Init reports the history once, and the count call reports it once more.
		assertCalls("sendPurchaseHistory[]", "sendPurchaseHistory[]");
	}
}
