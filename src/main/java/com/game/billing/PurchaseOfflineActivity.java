/*
 * Extends the purchase screen with a check for orders that were paid but not delivered: on
 * creation it asks for existing purchases, and each finished purchase is verified by
 * PurchaseVerifyTask before delivery. Order ids already recorded in DataProvider skip verification
 * and are only confirmed. Newly verified orders are delivered through the abstract
 * buyItemFinished, then logged, recorded and confirmed, while a loading dialog covers the wait.
 */
package com.game.billing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;

import com.android.billingclient.api.Purchase;
import com.game.pop.AppsFlyerHelper;
import com.game.pop.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.List;

/**
 * PurchaseActivity的扩展类<br/>
 * 加入掉单监测的功能
 */

public abstract class PurchaseOfflineActivity extends PurchaseActivity
{
	private ProgressDialog _progressDialog = null;
	protected String VERIFY_URL_DEFAULT = "https://verify.example/main/Verify.php";
	
	public PurchaseOfflineActivity(String tag, int requestCode)
	{
		super(tag, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// query purchases
		queryPurchases();
	}
	
	/**
	 * Subclasses can override this to verify against another endpoint.
	 */
	protected String getVerifyUrl()
	{
		return VERIFY_URL_DEFAULT;
	}
	
	protected abstract void buyItemFinished(String productId, String orderId, String developerPayload);
	
	@Override
	public void buyItemFinished(final Purchase purchase)
	{
		final String orderId = purchase.getOrderId();
		// A recorded order was already delivered, so it is only confirmed again and not credited a
		// second time.
		if (DataProvider.getDP().isExist(orderId) && !orderId.isEmpty())
		{
			confirmPurchase(purchase);
			return;
		}
		
		showLoading();
		PurchaseVerifyTask verifyTask = new PurchaseVerifyTask(purchase, getVerifyUrl(), new PurchaseVerifyTask.VerifyListener()
		{
			@Override
			public void onVerifyFinished(ErrorType verifyResult)
			{
				hideLoading();
								
				if (verifyResult != ErrorType.NONE)
				{
					// SERVER_VERIFY_ERROR ends quietly; other failures show the error dialog, and
					// in both cases the purchase is neither delivered nor recorded.
					if (verifyResult != ErrorType.SERVER_VERIFY_ERROR)
					{
						alertVerifyingError();
					}
				}
				else
				{
					List<String> productIdList = purchase.getProducts();
					// only the first product of the purchase is delivered
					int size = Math.min(1, productIdList.size());
					for (int i = 0; i < size; i++)
					{
						String productId = productIdList.get(i);
						buyItemFinished(productId, orderId, purchase.getDeveloperPayload());
						logPurchase(productId, orderId);
						AppsFlyerHelper.dealPurchase(purchase);
						// The order id is recorded before confirming, so if this purchase comes
						// back again it takes the early confirm path.
						DataProvider.getDP().add(orderId);
						confirmPurchase(purchase);
						
					}
				}
			}
		});
		
		verifyTask.execute();		
	}
	
	private void showLoading()
	{
		// Dismisses any dialog left from an earlier verification before showing a new one that
		// cannot be cancelled.
		if (_progressDialog != null)
		{
			_progressDialog.dismiss();
		}
		_progressDialog = ProgressDialog.show(PurchaseOfflineActivity.this, "", getString(R.string.purchase_verifying_tip), true, false);
	}
	
	private void hideLoading()
	{
		if (_progressDialog != null)
		{
			_progressDialog.dismiss();
			_progressDialog = null;
		}
	}
	
	void alertVerifyingError()
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(PurchaseOfflineActivity.this);
		dlg.setMessage(R.string.purchase_verify_error_message);
		dlg.setCancelable(false);
		dlg.setPositiveButton(android.R.string.ok, null);
		dlg.create().show();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
		return super.dispatchTouchEvent(ev);
	}
}
