/*
 * Dispatches named gameplay and economy log calls to private handlers that parse a JSON parameter
 * string and read each event's fields. init stores the game activity in a shared static field, and
 * log is the single entry point: it compares the log name against eleven fixed names and ignores
 * any other. Every handler that parses numbers uses Integer.parseInt but catches only
 * JSONException, so a missing or non-numeric field escapes as NumberFormatException to whoever
 * called log. setIsPay is the one case whose parameter is a plain boolean string rather than JSON.
 */
package com.game.stats;

import com.android.billingclient.api.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsLuaHelper {

    /**
     * Static, so it is shared by all callers and stays null until init has been called.
     */
    public static Cocos2dxActivity _activity;

    public static void init(Cocos2dxActivity activity){

        _activity = activity;
    }

    private static void setDataVersion(String params){

    }

    private static void setCurrentLevel(String params){

    }

    private static void levelEnd(String params){
        try{
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            // Boolean.parseBoolean yields true only for "true" in any letter case; a missing key
            // gives "" and so false, without throwing.
            boolean success = Boolean.parseBoolean(param.optString("success"));
            // A missing playTimeInSec makes parseInt see "" and throw NumberFormatException, which
            // this catch does not handle.
            int playTimeInSec = Integer.parseInt(param.optString("playTimeInSec"));
            // Unlike success, read with optBoolean, which accepts a JSON boolean or the strings
            // "true"/"false" and gives false when the key is absent.
            boolean isMoveAdded = param.optBoolean("isMoveAdded");

        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

    private static void logItemGet(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int itemId = Integer.parseInt(param.optString("itemId"));
            int count = Integer.parseInt(param.optString("count"));    // 数量
            int source = Integer.parseInt(param.optString("source"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logItemUse(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int itemId = Integer.parseInt(param.optString("itemId"));
            int count = Integer.parseInt(param.optString("count"));    // 数量
       } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logCrystalGet(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int currencyId = Integer.parseInt(param.optString("currencyId"));
            int count = Integer.parseInt(param.optString("count"));    // 数量
            int source = Integer.parseInt(param.optString("source"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logCrystalCost(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int currencyId = Integer.parseInt(param.optString("currencyId"));
            int count = Integer.parseInt(param.optString("count"));    // 数量
            int target = Integer.parseInt(param.optString("target"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logCustomNumberEvent(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int category = Integer.parseInt(param.optString("category"));
            int action = Integer.parseInt(param.optString("action"));
            int eventValue = Integer.parseInt(param.optString("eventValue"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logCustomCountEvent(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int category = Integer.parseInt(param.optString("category"));
            int eventValue = Integer.parseInt(param.optString("eventValue"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logReachLevelTotalTime(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));
            int totalTimeInSec = Integer.parseInt(param.optString("totalTimeInSec"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void setIsPay(boolean isPay){

    }

    /**
     * Takes a billing Purchase object directly rather than a JSON string, and log never calls it.
     */
    public static void logPay(Purchase purchase){

    }

    public static void log(String log, String params){

        // log must be non-null; the name "logLevelEnd" maps to levelEnd, so callers must use the
        // dispatch name, not the method name.
        if(log.equals("setDataVersion")){
            setDataVersion(params);
        }
        else if (log.equals("setCurrentLevel")){
            setCurrentLevel(params);
        }
        else if (log.equals("logLevelEnd")){
            levelEnd(params);
        }
        else if(log.equals("logItemGet")){
            logItemGet(params);
        }
        else if(log.equals("logItemUse")){
            logItemUse(params);
        }
        else if(log.equals("logCrystalGet")){
            logCrystalGet(params);
        }
        else if(log.equals("logCrystalCost")){
            logCrystalCost(params);
        }
        else if(log.equals("logCustomNumberEvent")){
            logCustomNumberEvent(params);
        }
        else if(log.equals("logCustomCountEvent")){
            logCustomCountEvent(params);
        }
        else if(log.equals("logReachLevelTotalTime")){
            logReachLevelTotalTime(params);
        }
        else if(log.equals("setIsPay")){
            // Here params is parsed as a bare boolean: only "true", in any case, sets true, and
            // JSON text such as {"isPay":true} gives false.
            setIsPay(Boolean.parseBoolean(params));
        }

    }
}
