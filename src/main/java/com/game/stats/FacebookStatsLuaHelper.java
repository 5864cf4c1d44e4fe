/*
 * Routes analytics events, named by a string, to handlers that each parse a JSON parameter string
 * and read that event's fields into local values. logEvent is the entry point: it compares the
 * event name against six fixed names and calls the matching handler, and an unmatched name does
 * nothing. Malformed JSON is caught and printed as a stack trace rather than thrown, and in the
 * three handlers that parse numbers an unparsable number is handled the same way.
 */
package com.game.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookStatsLuaHelper {

    public static void achievementUnlock(String params){
        try{
            JSONObject param = new JSONObject(params);
            String achievement = param.optString("achievement");

        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void registrationComplete(String params){
        try {
            JSONObject param = new JSONObject(params);
            String registrationMethod = param.optString("registrationMethod");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void contentView(String params){
        try {
            JSONObject param = new JSONObject(params);
            String contentId = param.optString("contentId");
            String contentType = param.optString("contentType");
            // optString yields an empty string for a missing key, so an absent price raises
            // NumberFormatException, which the catch below absorbs.
            int price = Integer.valueOf(param.optString("price"));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void levelAchieved(String params){
        try {
            JSONObject param = new JSONObject(params);
            int level = Integer.parseInt(param.optString("level"));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void spendCredits(String params){
        try {
            JSONObject param = new JSONObject(params);
            String contentName = param.optString("contentName");
            String contentType = param.optString("contentType");
            // Double.valueOf accepts decimal text such as "4.99"; a missing price gives "" and
            // throws NumberFormatException into the catch.
            double price = Double.valueOf(param.optString("price"));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void tutorialComplete(String params){
    }


    public static void logEvent(String eventType, String params){
        // eventType must be non-null, since equals is called on it; matching is exact and
        // case-sensitive.
        if(eventType.equals("achievementUnlock")){
            achievementUnlock(params);
        }
        else if(eventType.equals("registrationComplete")){
            registrationComplete(params);
        }
        else if(eventType.equals("contentView")){
            contentView(params);
        }
        else if(eventType.equals("levelAchieved")){
            levelAchieved(params);
        }
        else if(eventType.equals("spendCredits")){
            spendCredits(params);
        }
        else if(eventType.equals("tutorialComplete")){
            tutorialComplete(params);
        }
    }
}
