/*
 * Sends analytics events to Firebase Analytics and non-fatal reports to Crashlytics. init must run
 * first, because the analytics methods use the FirebaseAnalytics instance it stores. Only
 * trackCustomEvent and setCustomerUserId catch Throwable; the other methods throw if called
 * earlier. Purchases are reported two ways: from a billing Purchase priced through
 * AppsFlyerHelper's table, or from a price string divided by 100.
 */
package com.game.pop;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseEventsHelper {

    private static FirebaseAnalytics mFirebaseAnalytics;

    private static boolean _isInit = false;

    private static String LOG_TAG = "FirebaseEvents";

    public static void init(Cocos2dxActivity act) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
        _isInit = true;
    }

    /**
     * Prices come from the JSON table returned by AppsFlyerHelper.getPriceItem, and a null table
     * means no event. Math.min(1, size) reports only the first SKU, and a purchase with no SKUs
     * logs nothing. The SKU must map to a numeric string, or Float.valueOf throws. The developer
     * payload must be JSON, and its unique_id becomes item_name. A JSONException from parsing it
     * goes to the caller.
     */
    public static void dealPurchase(Purchase purchase) throws JSONException {
        JSONObject jo = AppsFlyerHelper.getPriceItem();
        if (jo ==null) return;
        ArrayList<String> skuList = purchase.getSkus();
        for(int i = 0; i < Math.min(1, skuList.size()); ++i) {
            String skuName = skuList.get(i);
            float revenue = Float.valueOf(jo.optString(skuName));
            Bundle params =new Bundle();
            params.putString("currency", "USD");
            // The table value is used as is, unlike trackPurchase, which divides by 100.
            params.putDouble("value", revenue);
            params.putString("transaction_id", purchase.getOrderId());
            Bundle items = new Bundle();
            items.putString("item_id", skuName);
            String devPayload = purchase.getDeveloperPayload();
            JSONObject payLoadjs = new JSONObject(devPayload);
            String unique_id = payLoadjs.optString("unique_id");
            items.putString("item_name", unique_id);
            params.putBundle("items", items);
            Log.d("Firebase", params.toString());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
        }
    }
    public static void trackPurchase(String skuName, String price, String developerPayload) {
        float revenue = Float.valueOf(price);

        Bundle params =new Bundle();
        params.putString("currency", "USD");
        // The price is divided by 100: "499" is logged as value 4.99. The developer payload serves
        // as the transaction id.
        params.putDouble("value", revenue / 100);
        params.putString("transaction_id", developerPayload);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    public static void trackCustomEvent(String eventName) {
      try {
          Bundle params = new Bundle();
          mFirebaseAnalytics.logEvent(eventName, params);
      }catch (Throwable e) {
          e.printStackTrace();
      }
    }

    /**
     * amount must parse as a float, or NumberFormatException reaches the caller; "25" logs value
     * 25.0.
     */
    public static void spendCurrency(String name, String amount) {
        float curAmount = Float.valueOf(amount);
        Bundle params =new Bundle();
        params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, name);
        params.putDouble(FirebaseAnalytics.Param.VALUE, curAmount);
        mFirebaseAnalytics.logEvent("spend_virtual_currency", params);
    }

    public static void earnCurrency(String name, String amount) {
        float curAmount = Float.valueOf(amount);
        Bundle params =new Bundle();
        params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, name);
        params.putDouble(FirebaseAnalytics.Param.VALUE, curAmount);
        mFirebaseAnalytics.logEvent("earn_virtual_currency", params);
    }

    /**
     * Expects {"eventName":"level_up","eventValue":{"level":"3"}}, which logs level_up with a
     * level parameter of "3". A missing or non-object eventValue throws JSONException, which is
     * caught, so nothing is logged.
     */
    public static void trackCustomEventJson(String info) {
        try{
            JSONObject jo = new JSONObject(info);
            String eventName = jo.optString("eventName");
            JSONObject eventValue = jo.getJSONObject("eventValue");
            Iterator<String> iter = eventValue.keys();
            Bundle params =new Bundle();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = eventValue.getString(key);
                params.putString(key, value);
            }

            mFirebaseAnalytics.logEvent(eventName, params);

        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setCustomerUserId(String userId) {

        try {
            mFirebaseAnalytics.setUserId(userId);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses Crashlytics directly, so it works without init. The keys are set before the log so the
     * report carries them. The RuntimeException is thrown and caught only to record it as a
     * non-fatal exception, with a stack trace from this method.
     */
    public static void logCrashlytics(String msg, String userName, String userId, String luaVersion) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("Username", userName);
        crashlytics.setCustomKey("UserId", userId);
        crashlytics.setCustomKey("LuaVersion", luaVersion);
        crashlytics.log(msg);
        try {
            throw new RuntimeException(msg);
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
