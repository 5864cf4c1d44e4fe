package com.game.pop;

import android.os.Bundle;

import com.game.billing.PurchaseOfflineActivity;
import com.game.stats.StatsLuaHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's main activity: sets the helpers going before the Lua scripts call them.
 */
public class AppActivity extends PurchaseOfflineActivity {

	private static final int PURCHASE_REQUEST_CODE = 10001;

	private static int _onBuyItemFinishedHandler;

	public AppActivity() {
		super("AppActivity", PURCHASE_REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobilerLuaHelper.init(this);
		MobilerLuaHelper.initAds();
		FirebaseEventsHelper.init(this);
		FacebookLuaHelper.init(this);
		StatsLuaHelper.init(this);
		NotificationHelper.init(this);
		PermissionManager.getInstance().requestPermissions(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.getInstance().onRequsetPermissiosResult(requestCode, permissions, grantResults);
	}

	public static void setBuyItemFinishedCallBack(int handler) {
		_onBuyItemFinishedHandler = handler;
	}

	/**
	 * Hands the delivered product id to Lua on the GL thread; a handler of 0 means nothing is called.
	 */
	@Override
	protected void buyItemFinished(final String productId, String orderId, String developerPayload) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (_onBuyItemFinishedHandler > 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onBuyItemFinishedHandler, productId);
				}
			}
		});
	}
}
