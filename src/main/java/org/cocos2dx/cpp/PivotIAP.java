/*
 * Bridges the game's native code and the Android billing library for one-time and subscription
 * products. Init_Iap fills a fixed catalog of name, product id and type, builds the billing client
 * and connects. A successful connection triggers three loads: product details, owned purchases,
 * and purchase history. Native code starts purchases through the static BuyItem, which reaches the
 * instance through the shared activity. Every result goes back to native code through queueEvent,
 * which runs it on the GL thread, and often ends with IapClose.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PivotIAP {

	/**
	 * Static so the static entry points BuyItem, getRestoreList and getPurchaseHistoryCount can
	 * reach the live instance through its InGameIap field; it is null until Init_Iap runs.
	 */
	private static AppActivity m_Activity = null;
	private com.android.billingclient.api.BillingClient billingClient = null;
	/**
	 * Set only when billing setup returns OK; Start_Iap_Info_Load polls it.
	 */
	boolean bIsIapLoadOK = false;

	/**
	 * Holds the size of the one-time purchase history from getPurchaseHistoryAsync, plus one for
	 * each purchase completed while the app runs.
	 */
	int _nPurchaseHistoryCount = 0;

	private com.android.billingclient.api.PurchasesUpdatedListener purchasesUpdatedListener;
	private com.android.billingclient.api.AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
	
	/**
	 * Fixed catalog of name, product id and type built by init_ItemList; lookups by name or by id
	 * scan it linearly.
	 */
	List<PivotProductInfo> PivotProductInfoList;
	/**
	 * Store details appended by the query callbacks in the order the responses arrive, not catalog
	 * order; BuyItem_Inapp searches it by product id.
	 */
	List<com.android.billingclient.api.ProductDetails> ProductItemList;

	
	/**
	 * The lists must exist before init_ItemList adds to them, and the catalog must be filled
	 * before billing setup, because the setup callback immediately queries every catalog entry.
	 */
	public void Init_Iap(AppActivity activity) {

		PivotIAP.m_Activity = activity;

		ProductItemList = new ArrayList<>();
		PivotProductInfoList = new ArrayList<>();

		Log.d("IAP_LOG", " IAP _ Init  = 1 ");
		init_ItemList();
		Log.d("IAP_LOG", " IAP _ Init  = 2 ");
		init_billing();
		Log.d("IAP_LOG", " IAP _ Init  = 3 ");
		
	}

	
	/**
	 * Types 1 and 2 are both queried as one-time products; only type 1 is consumed after purchase,
	 * so it can be bought again. Any other type would be queried as a subscription.
	 */
	private void init_ItemList()
	{
		PivotProductInfoList.add(new PivotProductInfo(2, "StarterPack", "com.pivotgames.puzzleaquarium.gp.starter_pack"));
		PivotProductInfoList.add(new PivotProductInfo(2, "DiscountStarterPack", "com.pivotgames.puzzleaquarium.gp.sale_starter"));
		PivotProductInfoList.add(new PivotProductInfo(2, "RemoveAds", "com.pivotgames.puzzleaquarium.gp.remove_ads"));
		PivotProductInfoList.add(new PivotProductInfo(1, "500Coins", "com.pivotgames.puzzleaquarium.gp.500_coins"));
		PivotProductInfoList.add(new PivotProductInfo(1, "1100Coins", "com.pivotgames.puzzleaquarium.gp.1100_coins"));
		PivotProductInfoList.add(new PivotProductInfo(1, "3000Coins", "com.pivotgames.puzzleaquarium.gp.3000_coins"));
		PivotProductInfoList.add(new PivotProductInfo(1, "6500Coins", "com.pivotgames.puzzleaquarium.gp.6500_coins"));
		PivotProductInfoList.add(new PivotProductInfo(1, "22500Coins", "com.pivotgames.puzzleaquarium.gp.22500_coins"));
		
	}

	/**
	 * Both listeners are created before the client, because the purchase listener is passed to the
	 * builder and the acknowledge listener is used later by handlePurchase.
	 */
	private void init_billing() {
		
		Log.d("IAP_LOG", "### IAP _  init_billing ###");
		
		// Receives results of flows started by launchBillingFlow. Every branch ends by queueing
		// IapClose so the native side can close its purchase UI whatever the outcome.
		purchasesUpdatedListener = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {

				Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated_1 = " + billingResult.toString());
				Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated_2 = " + purchases);
				
                if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && purchases != null) {

                	Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = BillingClient.BillingResponseCode.OK");

                    for (com.android.billingclient.api.Purchase purchase : purchases) {

                    	handlePurchase(purchase);

                        // Keeps the in-memory history count current without another history query.
                        _nPurchaseHistoryCount++;

            			// Reports the product chosen in the last BuyItem_Inapp call, not the
            			// product named in the purchase itself.
            			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            				public void run() {
            					sendBuyItemInfo(pCurrentProduct.strProductName);
            				}
            			});

                    }
                    

                        // Queued once after the loop, so a batch of purchases closes the UI a
                        // single time.
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                              public void run() {
                            	  IapClose();
                              }
                            });
                } else if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED) {
                    // The user cancelled the purchase flow.

                	Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = BillingClient.BillingResponseCode.USER_CANCELED");
                	
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                          public void run() {
                        	  IapClose();
                          }
                        });
                } else {
                	// Any other error code.
                    
                	Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = " + billingResult.toString());

                	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                          public void run() {
                        	  IapClose();
                          }
                        });
                }
			}
		};

		// Only logs the outcome; handlePurchase passes it to acknowledgePurchase.
		acknowledgePurchaseResponseListener = new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {
		    @Override
		    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult) {

				if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
					Log.d("IAP_LOG", "### IAP _ onAcknowledgePurchaseResponse success " + billingResult.toString() + " ###");
				} else {
					Log.d("IAP_LOG", "### IAP _ onAcknowledgePurchaseResponse fail ###");
				}
		    }
		};

		billingClient = com.android.billingclient.api.BillingClient.newBuilder(PivotIAP.m_Activity.getApplicationContext())
				.setListener(purchasesUpdatedListener)
				.enablePendingPurchases()
				.build();

		// Connection is asynchronous; nothing in this class can query the store until
		// onBillingSetupFinished reports OK.
		billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {

			@Override
			public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {

				if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {

					Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = onBillingSetupFinished ###");
					
					// Set before Start_Iap_Info_Load so that call queries at once instead of
					// rescheduling itself.
					bIsIapLoadOK = true;

					// The three loads are independent asynchronous queries, so their callbacks,
					// and the native events they queue, may arrive in any order.
					Start_Iap_Info_Load();

					getRestoreList_Recive();

					getPurchaseHistoryAsync();

				}
				
			}
			
			@Override
			public void onBillingServiceDisconnected() {

				Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = onBillingServiceDisconnected ###");

			}

		});
	
	}


	/**
	 * When billing is not ready it re-posts itself on the main looper every 300 ms and keeps
	 * retrying until the flag is set; BuyItem_Inapp also calls it when no details are loaded yet.
	 */
	public void Start_Iap_Info_Load()
	{
		Log.d("IAP_LOG", "### IAP _ Start_Iap_Info_Load = " + bIsIapLoadOK);

		if (bIsIapLoadOK == true) {
		
		
			for (PivotProductInfo ProductInfo : PivotProductInfoList) {
				
				Load_ProductInfo(ProductInfo.nProductType, ProductInfo.strProductID);
				
			}
		} else {

			// Billing is not connected yet; retry shortly.
			final Handler handler = new Handler(Looper.getMainLooper());

			// The retry runs on the main thread regardless of which thread called this method.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Start_Iap_Info_Load();
				}
			}, 300);

		}

	}

	/**
	 * Issues one details query per product. Types 1 and 2 use the one-time product type; every
	 * other value takes the subscription branch.
	 */
	private void Load_ProductInfo(int nBillingType, String _strProductID)
	{
		

		if (nBillingType == 1 || nBillingType == 2)
		{
			com.android.billingclient.api.QueryProductDetailsParams queryProductDetailsParams =
					com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
							.setProductList(
									ImmutableList.of(
											com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
													.setProductId(_strProductID)
													.setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP)
													.build()))
							.build();

			billingClient.queryProductDetailsAsync(
					queryProductDetailsParams,
					new com.android.billingclient.api.ProductDetailsResponseListener() {
						public void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.ProductDetails> productDetailsList) {

							// Only the first returned entry is used, since the query asks for a
							// single product id.
							if (productDetailsList.size() > 0 && productDetailsList.get(0) != null) {
								ProductItemList.add(productDetailsList.get(0));

								Log.d("IAP_LOG", "### IAP ProductItemList size : " + ProductItemList.size() + " ###");

								if (productDetailsList.get(0).getProductId() != null && productDetailsList.get(0).getOneTimePurchaseOfferDetails() != null && productDetailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice() != null) {
									Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
										public void run() {

											String strProductName = null;

											// No break, so if two catalog entries share an id the
											// last one wins; if none matches, the name sent to
											// native code is null.
											for (PivotProductInfo ProductInfo : PivotProductInfoList) {

												if (ProductInfo.strProductID.compareTo(productDetailsList.get(0).getProductId()) == 0) {
													strProductName = ProductInfo.strProductName;
												}

											}

											sendIapInfo(productDetailsList.get(0).getProductId(), strProductName, productDetailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice());
										}
									});
								}

							}
						}
					}
			);

		}
		else
		{

			// Subscription branch: same flow as above, but the price comes from the first
			// subscription offer.
			Log.d("PivotIAP", "### Load_ProductInfo nBillingType = " + nBillingType + ", strProductID = " + _strProductID + " ###");

			com.android.billingclient.api.QueryProductDetailsParams queryProductDetailsParams =
					com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
							.setProductList(
									ImmutableList.of(
											com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
													.setProductId(_strProductID)
													.setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS)
													.build()))
							.build();

			billingClient.queryProductDetailsAsync(
					queryProductDetailsParams,
					new com.android.billingclient.api.ProductDetailsResponseListener() {
						public void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.ProductDetails> productDetailsList) {

							if (productDetailsList.size() > 0 && productDetailsList.get(0) != null) {
								ProductItemList.add(productDetailsList.get(0));

								Log.d("IAP_LOG", "### IAP ProductItemList SUBS size : " + ProductItemList.size() + " ###");

								for (int i = 0; i < productDetailsList.size(); i++) {
									for (int j = 0; j < productDetailsList.get(i).getSubscriptionOfferDetails().size(); j++) {
										for (int x = 0; x < productDetailsList.get(i).getSubscriptionOfferDetails().get(j).getPricingPhases().getPricingPhaseList().size(); x++) {
										}
									}
								}

								if (productDetailsList.get(0).getProductId() != null && productDetailsList.get(0).getSubscriptionOfferDetails() != null) {
									Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
										public void run() {

											String strProductName = null;

											for (PivotProductInfo ProductInfo : PivotProductInfoList) {

												if (ProductInfo.strProductID.compareTo(productDetailsList.get(0).getProductId()) == 0) {
													strProductName = ProductInfo.strProductName;
												}

											}

											// The price phase is chosen by using the first phase's
											// billing cycle count as an index; for example, a
											// count of 1 selects the second phase in the list.
											sendIapInfo(productDetailsList.get(0).getProductId(), strProductName, productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingCycleCount()).getFormattedPrice());
										}
									});
								}
							}

						}
					}
			);

		}
	}


	/**
	 * These natives are implemented in the game's native code and are only called from runnables
	 * queued on the GL thread.
	 */
	public static native void IapClose();

	public static native void sendIapInfo(String strProductID, String strProducterName, String strPrice);
	public static native void sendIapInfoRestore(String strProducterName);
	
	public static native void sendPurchaseHistoryZERO();
	public static native void sendPurchaseHistory();

	public static native void sendBuyItemInfo(String strItemName);


	/**
	 * Static entry point for native code; it does nothing itself and forwards to the instance held
	 * by the activity.
	 */
	public static void BuyItem(String _strProductName)
	{
		
		Log.d("IAP_LOG", " IAP _ BuyItem = In ");

		m_Activity.InGameIap.BuyItem_Inapp(_strProductName);
	}

	/**
	 * Remembered between BuyItem_Inapp and the purchase callback so the native side is told which
	 * item was bought.
	 */
	private PivotProductInfo pCurrentProduct = null;

	public void BuyItem_Inapp(String _strProductName) 
	{
		Log.d("IAP_LOG", "### IAP _ BuyItem = In " + " 1");
		
		String strProdID = null;
		
		// Name lookup without break, so the last matching entry wins and becomes the current
		// product.
		for(PivotProductInfo prodInfo : PivotProductInfoList)
        {
            if(prodInfo.strProductName.compareTo(_strProductName) == 0)
            {
				strProdID = prodInfo.strProductID;
				pCurrentProduct = prodInfo;
            }
        }
		
		if(strProdID != null)
        {
        	// An empty details list means the catalog queries have not answered yet; a reload is
        	// started and the request falls through to IapClose.
        	if (ProductItemList.size() > 0) {
				for (com.android.billingclient.api.ProductDetails Prod : ProductItemList) {

					if(Prod != null && Prod.getProductId() != null) {

						Log.d("IAP_LOG", "### IAP _ BuyItem = In  3 = " + Prod.getProductId() + " And " + strProdID);

						if (Prod.getProductId().compareTo(strProdID) == 0) {

							Log.d("IAP_LOG", "### IAP _ BuyItem = In  3 = " + Prod.getSubscriptionOfferDetails());

							Log.d("IAP_LOG", "### IAP _ BuyItem = In  3 = " + Prod.toString());

							Log.d("IAP_LOG", "### IAP _ BuyItem = In  3 InAppType = " + pCurrentProduct.nProductType + " ###");

							// Types 1 and 2 carry one-time offer details; the cached currency and
							// price are stored on the catalog entry before the store UI opens.
							if (pCurrentProduct.nProductType == 1 || pCurrentProduct.nProductType == 2) {

								pCurrentProduct.strCurrency = Prod.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
								pCurrentProduct.dwPrice = Prod.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
								// Price arrives in micros; since dwPrice is a double the division
								// keeps the fraction, so 1990000 micros becomes 1.99.
								pCurrentProduct.dwPrice /= 1000000;

								com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
										.setProductDetailsParamsList(
												ImmutableList.of(
														com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
																.setProductDetails(Prod)
																.build()
												)
										)
										.build();

								billingClient.launchBillingFlow(m_Activity, billingFlowParams);

							} else {

								// Currency and price come from the same phase selection that
								// Load_ProductInfo uses for the displayed price.
								pCurrentProduct.strCurrency = Prod.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(Prod.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingCycleCount()).getPriceCurrencyCode();
								pCurrentProduct.dwPrice = Prod.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(Prod.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingCycleCount()).getPriceAmountMicros();
								pCurrentProduct.dwPrice /= 1000000;


								// Subscriptions need the offer token of the first offer.
								com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
										.setProductDetailsParamsList(
												ImmutableList.of(
														com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
																.setProductDetails(Prod)
																.setOfferToken(Prod.getSubscriptionOfferDetails().get(0).getOfferToken())
																.build()
												)
										)
										.build();

								// Launch the billing flow
								billingClient.launchBillingFlow(m_Activity, billingFlowParams);

							}

							Log.d("IAP_LOG", "### IAP _ BuyItem = In 4");

							// Returning here skips the IapClose below, because the purchase
							// listener will close the UI once the flow ends.
							return;

						}

					}
					else
					{
						Log.d("IAP_LOG", "### PivotIAP.java BuyItem_Inapp Prod.getProductId() == null ###");
					}
					
				}
			}
			else
			{
				Start_Iap_Info_Load();
			}

        }

		// Reached when the name is not in the catalog, when no details are loaded, or when no
		// loaded details match the id; the native UI is closed without a purchase.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				PivotIAP.IapClose();
			}
		});
		
		Log.d("IAP_LOG", "### IAP _ BuyItem = In " + " 5");

	}



	/**
	 * Consumes each purchase on OK and ignores cancellations and errors; unlike the anonymous
	 * listener it sends nothing to native code.
	 */
	void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
	    if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && purchases != null) {
	        for (com.android.billingclient.api.Purchase purchase : purchases) {
	            handlePurchase(purchase);
	        }
	    } else if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED) {
	    } else {
	    }

	}


	/**
	 * Matches only the first product id of the purchase against the catalog; ids outside the
	 * catalog are ignored.
	 */
	void handlePurchase(com.android.billingclient.api.Purchase purchase) {

		if(purchase == null)
		{
			return;
		}

		if(purchase.getProducts().size() > 0 )
		{
			for(PivotProductInfo ProdInfo : PivotProductInfoList)
			{
				Log.d("IAP_LOG", "### IAP _ handlePurchase = In " +ProdInfo.strProductID);
			
				if(ProdInfo.strProductID.compareTo(purchase.getProducts().get(0)) == 0)
				{
					// Consumable coins are consumed by token so the same product can be bought
					// again; the consume result is only logged.
					if(ProdInfo.nProductType == 1)
					{

						com.android.billingclient.api.ConsumeParams consumeParams =
								com.android.billingclient.api.ConsumeParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();

						com.android.billingclient.api.ConsumeResponseListener listener = new com.android.billingclient.api.ConsumeResponseListener() {
							@Override
							public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult, String purchaseToken) {

								Log.d("IAP_LOG", "### IAP _ onConsumeResponse = In ");

								if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
								}
							}
						};

						billingClient.consumeAsync(consumeParams, listener);

					}
					else if(ProdInfo.nProductType == 3)
					{

						Log.d("IAP_LOG", "### IAP _ handlePurchase ProdInfo.nProductType == 3 In ");

						// Purchase state 1 is the billing library's purchased state; pending
						// purchases are left unacknowledged until they complete.
						if (purchase.getPurchaseState() == 1) {
							Log.d("IAP_LOG", "### IAP _ handlePurchase 1 In ");
							if (!purchase.isAcknowledged()) {
								Log.d("IAP_LOG", "### IAP _ handlePurchase 2 In ");
								com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams =
										com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
												.setPurchaseToken(purchase.getPurchaseToken())
												.build();
								billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
							}

						}

					}
					// Stops after the first catalog match, so later entries with the same id are
					// never handled.
					return;
				}
			}
		}

	}
	
	
	
	/**
	 * Static entry for native code to re-send owned products, delegating to the instance through
	 * the activity.
	 */
	public static void getRestoreList()
	{
		Log.d("IAP_LOG", "### IAP _ getRestoreList = In ");
		
		m_Activity.InGameIap.getRestoreList_Recive();
	
	}


	/**
	 * Queries owned one-time products and owned subscriptions separately; each owned product that
	 * appears in the catalog is reported by name through sendIapInfoRestore. The response code is
	 * not checked, so any non-null list is reported.
	 */
	public void getRestoreList_Recive()
	{
		billingClient.queryPurchasesAsync(
				com.android.billingclient.api.QueryPurchasesParams.newBuilder()
						.setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP)
						.build(),
				new com.android.billingclient.api.PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> list) {

						if (list != null) {
							for (com.android.billingclient.api.Purchase purchase : list) {

								if (purchase.getProducts().size() > 0) 
								{
									for (PivotProductInfo ProdInfo : PivotProductInfoList) 
									{
										if (ProdInfo.strProductID.compareTo(purchase.getProducts().get(0)) == 0) 
										{
											Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
												public void run() {
													sendIapInfoRestore(ProdInfo.strProductName);
												}
											});
										}
									}
								}

							}
						}

					}
				}
		);


		// Same matching as the one-time query above; the two callbacks may complete in either
		// order.
		billingClient.queryPurchasesAsync(
				com.android.billingclient.api.QueryPurchasesParams.newBuilder()
						.setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS)
						.build(),
				new com.android.billingclient.api.PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> list) {

						if (list != null) {
							for (com.android.billingclient.api.Purchase purchase : list) {

								if (purchase.getProducts().size() > 0)
								{
									for (PivotProductInfo ProdInfo : PivotProductInfoList)
									{
										if (ProdInfo.strProductID.compareTo(purchase.getProducts().get(0)) == 0)
										{
											Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
												public void run() {
													sendIapInfoRestore(ProdInfo.strProductName);
												}
											});
										}
									}
								}

							}
						}

					}
				}
		);

	}

	/**
	 * Only the one-time history updates the count and notifies native code; the subscription
	 * history is only logged.
	 */
	public void getPurchaseHistoryAsync()
	{
		
		billingClient.queryPurchaseHistoryAsync(
				com.android.billingclient.api.QueryPurchaseHistoryParams.newBuilder()
						.setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP)
						.build(),
				new com.android.billingclient.api.PurchaseHistoryResponseListener() {
					public void onPurchaseHistoryResponse (com.android.billingclient.api.BillingResult billingResult, List list) {
						
						if(list != null) {
							Log.d("IAP_LOG", "### IAP _ PurchaseHistory INAPP Size = " + list.size());
							
							Log.d("IAP_LOG", "### IAP _ PurchaseHistory INAPP String = " + list.toString());

							// Overwrites any count added by earlier purchase callbacks.
							_nPurchaseHistoryCount = list.size();

							if(_nPurchaseHistoryCount > 0) {
								Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
									public void run() {
										sendPurchaseHistory();
									}
								});
							}
							else
							{
								Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
									public void run() {
										sendPurchaseHistoryZERO();
									}
								});
							}

						}
						else
						{
							// A null list is reported to native code as an empty history.
							_nPurchaseHistoryCount = 0;

							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
								public void run() {
									sendPurchaseHistoryZERO();
								}
							});
						}
						
					}
				}
		);


		billingClient.queryPurchaseHistoryAsync(
				com.android.billingclient.api.QueryPurchaseHistoryParams.newBuilder()
						.setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS)
						.build(),
				new com.android.billingclient.api.PurchaseHistoryResponseListener() {
					public void onPurchaseHistoryResponse (com.android.billingclient.api.BillingResult billingResult, List list) {

						if(list != null) {

							Log.d("IAP_LOG", "### IAP _ PurchaseHistory SUBS billingResult string = " + billingResult.toString());

							Log.d("IAP_LOG", "### IAP _ PurchaseHistory SUBS Size = " + list.size());

							Log.d("IAP_LOG", "### IAP _ PurchaseHistory SUBS String = " + list.toString());

						}
						else
						{
							Log.d("IAP_LOG", "### IAP _ PurchaseHistory SUBS String = null");

						}

					}
				}
		);

	}
	
	/**
	 * Lets native code re-ask for the history result; it only sends sendPurchaseHistory when the
	 * count is positive, and sends nothing otherwise.
	 */
	public static void getPurchaseHistoryCount()
	{
		Log.d("IAP_LOG", " IAP _ BuyItem = In ");
		
		if(m_Activity.InGameIap._nPurchaseHistoryCount > 0)
		{
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				public void run() {
					sendPurchaseHistory();
				}
			});
			
		}

		
	}

	
	/**
	 * Non-static inner class, so instances are created through the owning instance, as
	 * init_ItemList does.
	 */
	public final class PivotProductInfo
	{
		int nProductType = 0;
		String strProductName;
		String strProductID;
		double dwPrice;
    	String strCurrency;
    	
		/**
		 * Price and currency start empty and are filled by BuyItem_Inapp from the store details
		 * just before the billing flow opens.
		 */
		PivotProductInfo(int _nType, String _strName, String _strProdID)
		{
			nProductType = _nType;
			strProductName = _strName;
			strProductID = _strProdID;
			dwPrice = 0;
			strCurrency = null;
		}
	}

	enum IAP_Type 
	{
		EN_NONE,
		EN_CONSUMABLE,
		EN_NONCONSUMABLE,
		EN_GOOODOK,
		
	}

}
