package com.game.billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Collections;
import java.util.List;

/**
 * Sets GooglePlayBillingHelper going with this activity and hands each paid purchase to
 * buyItemFinished. Lua buys through the static buyItem.
 */
public abstract class PurchaseActivity extends Cocos2dxActivity
{
	protected final String TAG;
	protected final int REQUEST_CODE;

	public PurchaseActivity(String tag, int requestCode)
	{
		TAG = tag;
		REQUEST_CODE = requestCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		GooglePlayBillingHelper helper = GooglePlayBillingHelper.getInstance();
		helper.init(this);
		helper.setPurchaseListener(new GooglePlayBillingHelper.OnGPPurchaseFinishedListener()
		{
			@Override
			public void onGPPurchaseFinished(BillingResult result, Purchase info)
			{
				// Cancelled and failed flows come with no purchase; a pending one is not paid yet.
				if (info != null && info.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
				{
					buyItemFinished(info);
				}
			}
		});
		helper.startSetup();
	}

	@Override
	protected void onDestroy()
	{
		// The helper is shared: a new activity sets it up again.
		GooglePlayBillingHelper.getInstance().dispose();
		super.onDestroy();
	}

	public abstract void buyItemFinished(Purchase purchase);

	/**
	 * Asks for the purchases that are owned and not yet consumed, once billing is set up.
	 */
	protected void queryPurchases()
	{
		if (GooglePlayBillingHelper.getInstance().isSetupDone())
		{
			GooglePlayBillingHelper.getInstance().queryPurchases();
		}
		else
		{
			// Setup answers later: the helper runs the query when it is done.
			GooglePlayBillingHelper.getInstance().mQueryPurchasesOnSetup = true;
		}
	}

	protected void confirmPurchase(Purchase purchase)
	{
		GooglePlayBillingHelper.getInstance().consumeAsync(purchase);
	}

	protected void logPurchase(String productId, String orderId)
	{
		Log.i(TAG, "purchase delivered: " + productId + " order " + orderId);
	}

	/**
	 * Called by Lua: buys the store's sku, delivered as productId.
	 */
	public static void buyItem(final String sku, final String productId)
	{
		final PurchaseActivity activity = (PurchaseActivity) getContext();
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.buyItemInMainThread(sku, productId);
			}
		});
	}

	void buyItemInMainThread(final String sku, final String productId)
	{
		GooglePlayBillingHelper.getInstance().querySkuDetailsAsync(new GooglePlayBillingHelper.QuerySkuDetailsFinishedListener()
		{
			@Override
			public void onQuerySkuDetailsFinished(BillingResult result, List<SkuDetails> inventory)
			{
				GooglePlayBillingHelper.getInstance().launchPurchaseFlow(PurchaseActivity.this, sku, productId);
			}
		}, Collections.singletonList(sku));
	}
}
