/*
 * Wraps the Play Billing client in a single shared instance: init stores the application context,
 * startSetup connects and marks setup done, and the query, purchase and consume calls throw
 * IllegalStateException until setup has finished. SKU details fetched by querySkuDetailsAsync are
 * cached, and launchPurchaseFlow looks up its product in that cache. Purchase results from the
 * billing flow and from queryPurchases go to the one registered OnGPPurchaseFinishedListener.
 * Calls must run in this order: init, startSetup, wait for setup, querySkuDetailsAsync, then
 * launchPurchaseFlow.
 */
package com.game.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link GooglePlayBillingHelper} requires {@link Context}, which can be retrieved by {@link Activity#getApplicationContext()}.
 */
public class GooglePlayBillingHelper implements PurchasesUpdatedListener, ConsumeResponseListener {
	// Is setup done?
	boolean mSetupDone = false;
	// Was queryPurchases asked for before setup was done? It runs once setup is done.
	boolean mQueryPurchasesOnSetup = false;
	/**
	 * Created eagerly; all callers share this instance and its state.
	 */
	private static GooglePlayBillingHelper INSTANCE = new GooglePlayBillingHelper();
		
	private OnGPPurchaseFinishedListener mPurchaseListener;

	Context mContext;
	/**
	 * Rebuilt on each startSetup, after the previous client's connection is ended.
	 */
	private BillingClient billingClient;
	
	/**
	 * master information available
	 */
	private List<SkuDetails> mSkuDetailsList = new ArrayList<SkuDetails>();
	
	private GooglePlayBillingHelper() {
		
	}

	public static GooglePlayBillingHelper getInstance() {
		return INSTANCE;
	}
	
	public void init(Context context) {
		// Keeps the application context rather than an Activity, so the long-lived instance does
		// not hold on to a screen.
		mContext = context.getApplicationContext();
	}

	public void startSetup() {
		// A second call while connected is rejected; after a disconnect mSetupDone is false again,
		// so startSetup can reconnect.
		if (mSetupDone) throw new IllegalStateException("GooglePlayBillingHelper is already set up.");
		if (billingClient != null) billingClient.endConnection();

		// The helper itself receives purchase updates through onPurchasesUpdated.
		billingClient = BillingClient.newBuilder(mContext)
                .setListener(this)
                .enablePendingPurchases()
                .build();
		
		billingClient.startConnection(new BillingClientStateListener() {
			
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// On a non-OK setup result mSetupDone stays false, so later operations keep
				// throwing.
				if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
		
					return;
				}
	
				mSetupDone = true;
				// Runs a purchase query that was asked for before setup, clearing the flag first
				// so it runs only once.
				if (mQueryPurchasesOnSetup) {
					mQueryPurchasesOnSetup = false;
					queryPurchases();
				}
			}
			
			@Override
			public void onBillingServiceDisconnected() {
				// Marks the helper unusable until startSetup is called again.
				mSetupDone = false;
			}
		});

	}
	
	
	/**
	 * Clears the context and listener, so init must run again before the next startSetup.
	 */
	public void dispose() {
		mSetupDone = false;
		mQueryPurchasesOnSetup = false;
		if (billingClient != null) billingClient.endConnection();
		mContext = null;
		mPurchaseListener = null;
	}
	
	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		checkSetupDone("onPurchasesUpdated");
		
		// On OK each purchase goes to the listener separately; every other code, including user
		// cancel, reaches the listener once with a null purchase.
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				if (mPurchaseListener != null) {
					mPurchaseListener.onGPPurchaseFinished(result, purchase);
				}
			}
		} else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			if (mPurchaseListener != null) {
				mPurchaseListener.onGPPurchaseFinished(result, null);
			}
		} else {
			if (mPurchaseListener != null) {
				mPurchaseListener.onGPPurchaseFinished(result, null);
			}
		}
	}
	
	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
		}
	  }
	
	/**
	 * user able to buy legit currency
	 * @param purchase
	 */
	public void consumeAsync(Purchase purchase) {
		// The result arrives in onConsumeResponse, which takes no further action.
		checkSetupDone("consume");
		String purchaseToken = purchase.getPurchaseToken();
		
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
		
		billingClient.consumeAsync(consumeParams, this);		
	}
	
	void checkSetupDone(String operation) {
		if (!mSetupDone) {
			throw new IllegalStateException("GooglePlayBillingHelper is not set up. Can't perform operation: " + operation);
		}
	}
	
	public boolean isSetupDone() {
		return mSetupDone;
	}
	
	/**
	 * communicate with google play to get the information of the purchases
	 * @param listener
	 */
	public void querySkuDetailsAsync(final QuerySkuDetailsFinishedListener listener, List<String> productIdList) {
		checkSetupDone("querySkuDetailsAsync");

		final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		// Only in-app product types are queried.
		params.setSkusList(productIdList).setType(BillingClient.SkuType.INAPP);
		billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {            	
            	// Process the result.
            	
				if (skuDetailsList != null) {
					for (int i = 0; i < skuDetailsList.size(); i++) {
						SkuDetails skuDet = skuDetailsList.get(i);
						mSkuDetailsList.add(skuDet);
					}

					listener.onQuerySkuDetailsFinished(billingResult, skuDetailsList);
				}
            }
        });
	}
	
	public void setPurchaseListener(OnGPPurchaseFinishedListener listener) {
		mPurchaseListener = listener;
	}
	
	/**
	 * Empty until setPurchaseUserAccount is called; it is passed as the account id of every
	 * billing flow.
	 */
	private String mAccount = "";
	
	/**
	 * invoke the pop up damn looking window from google play to buy a purchase
	 * @param act
	 * @param sku	SKU from Google console, not the SKU used by API!
	 * @param productID	The API SKU!
	 */
	public void launchPurchaseFlow(Activity act, String sku, String productID) {
		checkSetupDone("launchPurchaseFlow");
		System.out.println("buyItemInMainThread launchPurchaseFlow " + mSkuDetailsList.size() );

		// Linear search of the cache; if no cached entry matches sku, the method returns without
		// launching anything, so querySkuDetailsAsync must already have returned that product.
		for (int i = 0; i < mSkuDetailsList.size(); i++) {
			SkuDetails details = mSkuDetailsList.get(i);
			if (details.getSku().equals(sku)) {
				// productID is carried in the profile id field of the flow.
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
						.setObfuscatedAccountId(mAccount)
						.setObfuscatedProfileId(productID)
						.setSkuDetails(details)
						.build();
				billingClient.launchBillingFlow(act, flowParams);
				return;
			}
		}
	}
	
	/**
	 * query if remains purchases didn't deal with
	 */
	public void queryPurchases() {
		checkSetupDone("queryPurchases");

		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
						if (list == null) {
							return;
						}

						for (int i = 0; i < list.size(); i++) {
							Purchase purchase = list.get(i);
							int state = purchase.getPurchaseState();

							// Pending and other states are skipped; only completed purchases are
							// reported.
							if (state == Purchase.PurchaseState.PURCHASED) {

								// 判断此数据是否需要回调给客户端，如果mPurchaseListener不为空，表示设置了客户端自己实现回调
								if (mPurchaseListener != null) {
									mPurchaseListener.onGPPurchaseFinished(billingResult, purchase);
								}
							}
						}
					}
				});
	}
	
	public void setPurchaseUserAccount(String account)
	{
		mAccount = account;
	}
	
	/**
	 * query purchase callback
	 *
	 */
	public interface OnGPPurchaseFinishedListener {
		void onGPPurchaseFinished(BillingResult result, Purchase info);
	}
	
	/**
	 * query skuDetails callback handler
	 *
	 */
	public interface QuerySkuDetailsFinishedListener {
		void onQuerySkuDetailsFinished(BillingResult result, List<SkuDetails> inventory);
	}
}
