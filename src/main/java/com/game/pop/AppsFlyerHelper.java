package com.game.pop;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends events and purchases to AppsFlyer, and keeps the SKU-to-price table that Lua sets.
 */
public class AppsFlyerHelper {

    private static final String LOG_TAG = "AppsFlyerHelper";

    private static JSONObject _priceItem = null;

    /**
     * Called by Lua with the table as JSON, e.g. {"coins_1": "0.99"}.
     */
    public static void setPriceItem(String priceJson) {
        try {
            _priceItem = new JSONObject(priceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until Lua has set the table.
     */
    public static JSONObject getPriceItem() {
        return _priceItem;
    }

    /**
     * Expects {"eventName": ..., "eventValue": {...}}.
     */
    public static void trackCustomEventJson(String info) {
        try {
            JSONObject jo = new JSONObject(info);
            JSONObject eventValue = jo.getJSONObject("eventValue");
            Map<String, Object> values = new HashMap<String, Object>();
            Iterator<String> iter = eventValue.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                values.put(key, eventValue.get(key));
            }
            AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), jo.optString("eventName"), values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the purchase of its first SKU with the price from the table, then hands it to
     * FirebaseEventsHelper. Nothing is logged without a table; a missing price or a payload that
     * isn't JSON ends the logging and never reaches the caller.
     */
    public static void dealPurchase(Purchase purchase) {
        if (_priceItem == null) {
            return;
        }
        try {
            String skuName = purchase.getSkus().get(0);
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("af_revenue", Double.parseDouble(_priceItem.optString(skuName)));
            values.put("af_currency", "USD");
            values.put("af_content_id", skuName);
            AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), "af_purchase", values);

            FirebaseEventsHelper.dealPurchase(purchase);
        } catch (JSONException | NumberFormatException e) {
            Log.w(LOG_TAG, "purchase not logged", e);
        }
    }
}
