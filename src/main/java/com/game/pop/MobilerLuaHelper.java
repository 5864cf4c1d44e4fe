/*
 * Bridges Lua game scripts to Android: loads and shows AppLovin MAX interstitial and rewarded ads,
 * reports each ad's revenue to Firebase Analytics and AppsFlyerHelper, passes rewarded-video
 * events back to Lua, and opens store and email intents. init must run first, because nearly every
 * method uses the stored activity and the two preference files opened there. initAds then creates
 * both ad objects and starts loading them. Each ad reloads itself after it is hidden or fails to
 * display, and retries with growing delays after a failed load. Lua registers callback handles
 * through setVideoPlayedCallBack and setVideoLoadedCallBack, and those callbacks are posted to the
 * GL thread.
 */
package com.game.pop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilerLuaHelper {

	/**
	 * Set from Lua through setUserId; isValidUserId treats null and "" the same, as no id.
	 */
	private static String _userId;
	/**
	 * Set by init; ad creation, intents and thread posts all go through it, so init must come
	 * first.
	 */
	private static Cocos2dxActivity _activity = null;
	/**
	 * Lua function handle for the reward event; only values above zero are called, so the default
	 * 0 means no callback is registered.
	 */
	private static int _onVideoAdPlayedHandler;
	private static int _onVideoAdLoadedHandler;

	//视频
	private static MaxRewardedAd rewardedAd;
	/**
	 * Ad unit ids handed to MAX when interstitialInit and videoInit create the ad objects.
	 */
	private static final String VIDEO_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";
	/**
	 * Count of consecutive failed rewarded loads; videoInit and every successful load reset it to
	 * 0, and it sets the retry delay.
	 */
	private static int rewardRetryAttempt;
	//插屏
	private static MaxInterstitialAd interstitialAd;
	private static final String INTERSTITIAL_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
	private static int interstitialRetryAttempt;

	private static final String TAG = "AdsHelper";
	/**
	 * Interstitial revenue not yet reported, kept as a float under key "TaichiTroasCache";
	 * taichiPref2 holds the rewarded sum under "TaichiTroasCache2", so the two formats add up
	 * separately.
	 */
	private static SharedPreferences taichiPref;
	private static SharedPreferences taichiPref2;

	private static boolean isValidUserId() {
		return _userId != null && !"".equals(_userId);
	}

	/**
	 * Opens both preference files that the revenue listeners read, so it must run before initAds.
	 */
	public static void init(Cocos2dxActivity activity) {

		_activity = activity;

		taichiPref = _activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
		taichiPref2 = _activity.getSharedPreferences("TaichiTroasCache2", Context.MODE_PRIVATE);

		Log.d(TAG, "MobilerLuaHelper init");
	}

	/**
	 * Left empty, like showBannerAd, hideBannerAd and RewardedAdLoad, so Lua can call them and
	 * nothing happens.
	 */
	public static void mobilerLoad() {
	}

	/**
	 * Returns true whatever the load state; isVideoAdReady reports the real state.
	 */
	public static boolean isLoadVideo() {
		return true;
	}

	public static boolean isMobilerUpdated() {
		return true;
	}

	public static void showBannerAd() {
	}

	public static void hideBannerAd() {
	}

	public static void RewardedAdLoad() {
	}

	//初始化广告
	public static void initAds() {
		// Creates the interstitial first, then the rewarded ad; each init starts its own first
		// load.
		interstitialInit();
		videoInit();
	}

	public static void interstitialInit() {

		// Creates a new object on each call, which replaces the previous reference and resets its
		// retry count.
		interstitialAd = new MaxInterstitialAd(INTERSTITIAL_ID, _activity);
		// load重试次数
		interstitialRetryAttempt = 0;
		interstitialPaidEventListener();
		interstitialAd.setListener(new MaxAdListener() {
			@Override
			public void onAdLoaded(MaxAd maxAd) {
				Log.d(TAG, "interstitial onAdLoaded");
				// 插屏load重试次数
				interstitialRetryAttempt = 0;
			}

			@Override
			public void onAdDisplayed(MaxAd maxAd) {
				Log.d(TAG, "interstitial onAdDisplayed");
			}

			@Override
			public void onAdHidden(MaxAd maxAd) {
				Log.d(TAG, "interstitial onAdHidden");
				// Reloads as soon as the ad closes, so the next showAd can find an ad ready.
				interstitialAd.loadAd();
			}

			@Override
			public void onAdClicked(MaxAd maxAd) {
				Log.d(TAG, "interstitial onAdClicked");
			}

			@Override
			public void onAdLoadFailed(String adUnitId, MaxError maxError) {
				Log.d(TAG, "interstitial onAdLoadFailed");
				//插屏页加载失败，设置retry
				interstitialRetryAttempt++;

				// load retry delay
				long delayMillis = TimeUnit.SECONDS.toMillis(
						(long) Math.pow(2, Math.min(6, interstitialRetryAttempt)));//插屏页加载失败重试时间间隔默认为2^n次方秒

				// Retry delay is 2^min(6, attempts) seconds: the 1st failure waits 2 s, the 3rd 8
				// s, and the 6th and every later one 64 s. The no-argument Handler posts to the
				// looper of the thread that runs this callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						interstitialAd.loadAd();
					}
				}, delayMillis);
			}

			@Override
			public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
				Log.d(TAG, "interstitial onAdDisplayFailed");
				// A failed display also requests a fresh ad.
				interstitialAd.loadAd();
			}
		});

		interstitialAd.loadAd();
	}

	public static void interstitialPaidEventListener() {
		interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(MaxAd maxAd) {
				Log.d(TAG, "interstitialAd onAdRevenuePaid");
				//广告上报分析插桩
				double revenue = maxAd.getRevenue(); // est,in USD

				// One editor per impression; either branch below writes the key and a single
				// commit follows.
				SharedPreferences.Editor editor = taichiPref.edit();
				Bundle bundle;
				FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);

				bundle = new Bundle();
				bundle.putString("ad_platform", "appLovin");
				bundle.putString("ad_source", maxAd.getNetworkName());  //广告渠道名
				bundle.putString("ad_format", maxAd.getFormat().getDisplayName());  // "MREC", "BANNER", "INTER", "APPOPEN", or "REWARDED"
				bundle.putString("ad_unit_name", maxAd.getAdUnitId());  //广告位名称
				bundle.putDouble("value", revenue);   //评估收入（美元）
				bundle.putString("currency", "USD");  //默认为美元。
				// The same bundle is logged under two event names, so every impression counts once
				// in each.
				mFirebaseAnalytics.logEvent("ad_impression", bundle);   //汇总广告展示
				mFirebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle);

				//af插屏广告收入事件回传
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventName", "max_ad_impression");
					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("value", revenue);
					jsonObject1.put("af_revenue", revenue);
					jsonObject.put("eventValue", jsonObject1);
					AppsFlyerHelper.trackCustomEventJson(jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Adds this impression to the stored sum (0 when none is stored). For example,
				// 0.004 + 0.003 = 0.007 is below 0.01 and is saved; a next 0.005 gives 0.012,
				// which is logged as Total_Ads_Revenue_001 and the store is reset to 0. The sum is
				// kept at float precision.
				float returnValue = (float) (taichiPref.getFloat("TaichiTroasCache", 0) + revenue);
				double troas = returnValue;
				if (troas >= 0.01) {//小于0.01进行累计，收满0.01再上报
					bundle = new Bundle();
					bundle.putDouble("value", troas);
					bundle.putString("currency", "USD");  //默认为美元。
					mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundle);

					//上报完后重置镜像的数据
					editor.putFloat("TaichiTroasCache", 0);
				} else {
					//收益继续累加
					editor.putFloat("TaichiTroasCache", returnValue);
				}
				// commit writes to disk synchronously before it returns.
				editor.commit();
			}
		});
	}


	//加载激励视频
	public static void loadVideo() {

		// Does nothing until videoInit has created the rewarded ad.
		if (rewardedAd != null) {
			rewardedAd.loadAd();
		}
	}

	public static void setUserId(String userId) {
		try {
			_userId = userId;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void rate(String pkgName) {
		openURL(getRateUrl(pkgName));
	}

	public static void openURL(String url) {
		try {
			Uri uri = Uri.parse(url);
			// Any failure, such as no app that can handle the URI, is swallowed, so the call then
			// does nothing.
			safedk_Cocos2dxActivity_startActivity_6581555bae32d3c515fde07a7d7f9d54(_activity, new Intent(Intent.ACTION_VIEW, uri));
		}
		catch (Throwable e) {

		}
	}

	public static String getRateUrl(String pkgName) {
		return "market://details?id=" + pkgName;
	}

	public static void rate() {

		try {

			// Uses this app's own package name, so the store page shown is this app's page.
			String pkgName = _activity.getApplicationContext().getApplicationInfo().packageName;
			rate(pkgName);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	//视频广告初始化
	public static void videoInit() {
		// load重试次数
		rewardRetryAttempt = 0;
		// The retry count is reset before the instance is fetched, and both listeners are set
		// before the first load at the end of this method.
		rewardedAd = MaxRewardedAd.getInstance(VIDEO_ID, _activity);
		videoPaidListener();
		rewardedAd.setListener(new MaxRewardedAdListener() {
			@Override
			public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
				Log.d(TAG, "RewardedAd onUserRewarded");
				// Lua learns of a reward only through this callback; onAdHidden only reloads.
				onVideoAdPlayed();
			}

			@Override
			public void onAdLoaded(MaxAd maxAd) {
				Log.d(TAG, "RewardedAd onAdLoaded");
				// 视频页load重试次数
				rewardRetryAttempt = 0;
				// Tells Lua each time a rewarded ad finishes loading, including the reload that
				// follows every show.
				onVideoAdLoaded();
			}

			@Override
			public void onAdDisplayed(MaxAd maxAd) {
				Log.d(TAG, "RewardedAd onAdDisplayed");
			}

			@Override
			public void onAdHidden(MaxAd maxAd) {
				Log.d(TAG, "RewardedAd onAdHidden");
				rewardedAd.loadAd();
			}

			@Override
			public void onAdClicked(MaxAd maxAd) {
				Log.d(TAG, "RewardedAd onAdClicked");
			}

			@Override
			public void onAdLoadFailed(String adUnitId, MaxError maxError) {
				Log.d(TAG, "RewardedAd onAdLoadFailed");
				//视频页加载失败，设置retry
				rewardRetryAttempt++;

				// load retry delay
				long delayMillis = TimeUnit.SECONDS.toMillis(
						(long) Math.pow(2, Math.min(6, rewardRetryAttempt)));//视频页加载失败重试时间间隔默认为2^n次方秒

				// Uses the same backoff as the interstitial: 2, 4, 8, 16, 32 s, then 64 s for each
				// further failure.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						rewardedAd.loadAd();
					}
				}, delayMillis);
			}

			@Override
			public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
				Log.d(TAG, "RewardedAd onAdDisplayFailed");
				rewardedAd.loadAd();
			}
		});

		rewardedAd.loadAd();
	}

	/**
	 * Reports the same way as interstitialPaidEventListener, but sums in taichiPref2 under its own
	 * key while logging the same threshold event name.
	 */
	public static void  videoPaidListener() {
		rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(MaxAd maxAd) {
				Log.d(TAG, "RewardedAd onAdRevenuePaid");
				//广告上报分析插桩
				double revenue = maxAd.getRevenue(); // est,in USD

				SharedPreferences.Editor editor = taichiPref2.edit();
				Bundle bundle;
				FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);

				bundle = new Bundle();
				bundle.putString("ad_platform", "appLovin");
				bundle.putString("ad_source", maxAd.getNetworkName());  //广告渠道名
				bundle.putString("ad_format", maxAd.getFormat().getDisplayName());  // "MREC", "BANNER", "INTER", "APPOPEN", or "REWARDED"
				bundle.putString("ad_unit_name", maxAd.getAdUnitId());  //广告位名称
				bundle.putDouble("value", revenue);   //评估收入（美元）
				bundle.putString("currency", "USD");  //默认为美元。
				mFirebaseAnalytics.logEvent("ad_impression", bundle);   //汇总广告展示
				mFirebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle);

				//af视频广告收入事件回传
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventName", "max_ad_impression");
					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("value", revenue);
					jsonObject1.put("af_revenue", revenue);
					jsonObject.put("eventValue", jsonObject1);
					AppsFlyerHelper.trackCustomEventJson(jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				float returnValue = (float) (taichiPref2.getFloat("TaichiTroasCache2", 0) + revenue);
				double troas = returnValue;
				if (troas >= 0.01) {//小于0.01进行累计，收满0.01再上报
					bundle = new Bundle();
					bundle.putDouble("value", troas);
					bundle.putString("currency", "USD");  //默认为美元。
					mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundle);

					//上报完后重置镜像的数据
					editor.putFloat("TaichiTroasCache2", 0);
				} else {
					//收益继续累加
					editor.putFloat("TaichiTroasCache2", returnValue);
				}
				editor.commit();
			}
		});
	}

	//播放插屏广告
	public static void showAd() {

		try {
			// Checks readiness and shows the ad on the UI thread; when no ad is ready the request
			// is dropped with a log entry, not queued.
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialAd != null && interstitialAd.isReady()) {
						interstitialAd.showAd(_activity);
					} else {
						Log.d(TAG, "The interstitial ad wasn't ready yet.");
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	//视频广告是否加载完毕
	public static boolean isVideoAdReady() {
		// False before videoInit, while an ad is loading, and after a failed load.
		return (rewardedAd != null && rewardedAd.isReady());
	}

	//播放激励视频广告
	public static void showVideoAd() {

		try {
			Log.d(TAG, "rewarded showVideoAd");
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isVideoAdReady()) {
						rewardedAd.showAd(_activity);
					} else {
						Log.d(TAG, "The rewarded ad wasn't ready yet.");
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the Lua handle that onVideoAdPlayed calls; 0 or less turns the callback off.
	 */
	public static void setVideoPlayedCallBack(int handler) {
		_onVideoAdPlayedHandler = handler;
	}

	public static void onVideoAdPlayed()
	{
		try {

			// Posts to the GL thread, where Cocos2dxLuaJavaBridge calls into Lua. The handle is
			// read when the runnable runs, not when it is posted.
			_activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					// The Lua function always receives the string "true".
					if (_onVideoAdPlayedHandler > 0) {
						String finishedState = "true";
						Log.v("MobilerLuaHelper", "onVideoAdPlayed");
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onVideoAdPlayedHandler, finishedState);
					}
				}
			});
		} catch (Exception e) {

		}
	}

	public static void setVideoLoadedCallBack(int handler)
	{
		_onVideoAdLoadedHandler = handler;
	}

	public static void onVideoAdLoaded()
	{
		try {

			_activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					// Follows the same pattern as onVideoAdPlayed, for the load event.
					if (_onVideoAdLoadedHandler > 0) {
						String finishedState = "true";
						Log.v("MobilerLuaHelper", "onVideoAdLoaded");
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onVideoAdLoadedHandler, finishedState);
					}
				}
			});
		} catch (Exception e) {

		}
	}

	public static void quitGame()
	{
		// Ends the process at once, so no activity lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	//打开邮箱
	public static void contactUs(String data, String data2, String data3, String data4) throws PackageManager.NameNotFoundException {

		// Returns silently before init. A failed package lookup below throws NameNotFoundException
		// to the caller.
		if (_activity == null) {
			return;
		}
		Log.v("mobiler", data);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		Context context = Cocos2dxActivity.getContext();
		// versionCode from the installed package info fills the "App version" field.
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("Device model: ");
		strBuilder.append(Build.MODEL);

		strBuilder.append(", Firmware version: ");
		strBuilder.append(Build.VERSION.RELEASE);

		strBuilder.append(", App version: ");
		strBuilder.append(info.versionCode);

		// Each of the four values is appended only when it is not "". For example, data "" and
		// data4 "E12" add only ", errorCode:E12" after the device and app part.
		if (!"".equals(data)) {
			strBuilder.append(", userId:");
			strBuilder.append(data);
		}

		if (!"".equals(data2)) {
			strBuilder.append(", updVersion:");
			strBuilder.append(data2);
		}

		if (!"".equals(data3)) {
			strBuilder.append(", appVersion:");
			strBuilder.append(data3);
		}

		if (!"".equals(data4)) {
			strBuilder.append(", errorCode:");
			strBuilder.append(data4);
		}

		strBuilder.append(",\n");

		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BubbleShootPet_Android_Feedbacks");
		emailIntent.putExtra(Intent.EXTRA_TEXT, strBuilder.toString());

		Log.v("mobiler", strBuilder.toString());
		// Wraps the intent in a chooser so the user picks the mail app, and starts it through the
		// null-checking helper below.
		safedk_Cocos2dxActivity_startActivity_6581555bae32d3c515fde07a7d7f9d54(_activity, Intent.createChooser(emailIntent, "Problem e-mail"));
	}

	// SafeDK 插桩的 startActivity 包装，intent 为空时不启动
	public static void safedk_Cocos2dxActivity_startActivity_6581555bae32d3c515fde07a7d7f9d54(Cocos2dxActivity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/lib/Cocos2dxActivity;->startActivity(Landroid/content/Intent;)V");
		// A null intent is skipped instead of being passed to startActivity.
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

}
