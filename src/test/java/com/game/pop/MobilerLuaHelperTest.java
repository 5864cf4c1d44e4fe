/*
 * Tests MobilerLuaHelper's static entry points by setting MaxFullscreenAd's static knobs and then
 * counting log lines and reading Robolectric shadows. The tests cover showing and reloading
 * interstitials, rewarded-video callbacks to Lua, retries after failed loads, revenue reporting
 * with a one-cent accumulator, store, URL and mail intents, and quitting. Every test calls start
 * first, because those statics and the Lua handler ids outlive a single test.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.applovin.mediation.ads.MaxFullscreenAd;
import com.game.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MobilerLuaHelperTest {

    private AppActivity activity;

    /**
     * Resets the ad knobs and the handler ids, where 0 means no Lua call. This must run before
     * Robo.start, since starting already loads ads: the interstitial test shows an ad right after
     * start.
     */
    private void start() {
        MaxFullscreenAd.failLoads = 0;
        MaxFullscreenAd.failDisplay = false;
        MaxFullscreenAd.revenue = 0.002;
        MobilerLuaHelper.setVideoLoadedCallBack(0);
        MobilerLuaHelper.setVideoPlayedCallBack(0);
        activity = Robo.start();
    }

    @Test
    public void interstitialShowsWhenReadyAndReloadsWhenHidden() {
        start();
        MobilerLuaHelper.showAd();
        MobilerLuaHelper.showAd();
        MaxFullscreenAd.failDisplay = true;
        MobilerLuaHelper.showAd();
        MobilerLuaHelper.showAd();
        // Three of the four calls display an ad: after the forced failure the ad is loaded again,
        // so a failed display leads to a reload just as a hidden ad does.
        assertEquals(3, Robo.count("AdsHelper", "interstitial onAdDisplayed"));
        assertEquals(1, Robo.count("AdsHelper", "interstitial onAdDisplayFailed"));

        // failLoads = 1 makes the load started by interstitialInit fail, so the next showAd finds
        // no ad and logs the not-ready line.
        MaxFullscreenAd.failLoads = 1;
        MobilerLuaHelper.interstitialInit();
        MobilerLuaHelper.showAd();
        assertEquals(1, Robo.count("AdsHelper", "The interstitial ad wasn't ready yet."));
    }

    @Test
    public void rewardedVideoTellsLuaItLoadedAndPlayed() {
        start();
        MobilerLuaHelper.setVideoLoadedCallBack(11);
        MobilerLuaHelper.setVideoPlayedCallBack(12);
        MobilerLuaHelper.loadVideo();
        Robo.idle();
        assertTrue(MobilerLuaHelper.isVideoAdReady());
        MobilerLuaHelper.showVideoAd();
        Robo.idle();
        // Lua gets loaded (11), played (12), then loaded again, because hiding the video starts a
        // new load; each line is the handler id followed by the result.
        String lua = "call 11 true\ncall 12 true\ncall 11 true\n";
        assertEquals(lua, Robo.logs("Cocos2dxLuaJavaBridge"));

        // With both ids back at 0, another video plays but the bridge log stays unchanged, so id 0
        // calls no handler.
        MobilerLuaHelper.setVideoLoadedCallBack(0);
        MobilerLuaHelper.setVideoPlayedCallBack(0);
        MobilerLuaHelper.showVideoAd();
        Robo.idle();
        assertEquals(lua, Robo.logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void failedLoadRetriesAfterTwoToTheNSecondsAndALoadResetsTheCount() {
        start();
        MaxFullscreenAd.failLoads = 7;
        MobilerLuaHelper.loadVideo();
        // The nth failure in a row waits 2^n seconds, capped at 64: the waits are 2, 4, 8, 16, 32,
        // 64, then 64 instead of 128. One millisecond short of each wait no new failure is logged,
        // and the last millisecond runs the retry, so the eighth load succeeds.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            assertFalse(MobilerLuaHelper.isVideoAdReady());
            int failures = Robo.count("AdsHelper", "RewardedAd onAdLoadFailed");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 - 1));
            assertEquals(failures, Robo.count("AdsHelper", "RewardedAd onAdLoadFailed"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertTrue(MobilerLuaHelper.isVideoAdReady());

        // A success resets the count, so a single new failure waits 2 s again.
        MaxFullscreenAd.failLoads = 1;
        MobilerLuaHelper.loadVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(MobilerLuaHelper.isVideoAdReady());
    }

    @Test
    public void paidImpressionsAreReportedAndSmallRevenuesAddUpToOneCent() {
        start();
        // Each impression pays 0.004: two add up to 0.008 in the preference cache and log no
        // total, and the third reaches 0.012, at least one cent, so the total is logged and the
        // cache goes back to 0.
        MaxFullscreenAd.revenue = 0.004;
        MobilerLuaHelper.showAd();
        MobilerLuaHelper.showAd();
        SharedPreferences cache = activity.getSharedPreferences("TaichiTroasCache", 0);
        assertEquals(0.008f, cache.getFloat("TaichiTroasCache", -1), 1e-6);
        assertEquals(0, Robo.count("FirebaseAnalytics", "Total_Ads_Revenue_001"));
        MobilerLuaHelper.showAd();
        assertEquals(0f, cache.getFloat("TaichiTroasCache", -1), 0);
        String firebase = Robo.logs("FirebaseAnalytics");
        assertTrue(firebase, firebase.contains("logEvent Total_Ads_Revenue_001 Bundle[{value=0.012"));
        // Each impression is still reported on its own to both services, whatever the accumulator
        // holds.
        assertEquals(3, Robo.count("FirebaseAnalytics", "logEvent ad_impression .*ad_source=StandInNetwork"));
        assertEquals(3, Robo.count("FirebaseAnalytics", "logEvent Ad_Impression_Revenue .*value=0.004"));
        assertEquals(3, Robo.count("AppsFlyer", "logEvent max_ad_impression \\{af_revenue=0.004, value=0.004}"));

        // The rewarded video's revenue adds up in its own cache.
        MobilerLuaHelper.showVideoAd();
        // One rewarded impression of 0.004 stays below a cent and is kept, while the interstitial
        // cache remains at 0.
        assertEquals(0.004f, activity.getSharedPreferences("TaichiTroasCache2", 0).getFloat("TaichiTroasCache2", -1), 1e-6);
        assertEquals(0f, cache.getFloat("TaichiTroasCache", -1), 0);
    }

    @Test
    public void rateAndOpenUrlStartAView() {
        start();
        ShadowActivity shadow = shadowOf(activity);
        MobilerLuaHelper.rate();
        // Without an argument, rate uses the app's own package name, com.game.pop.
        assertEquals("market://details?id=com.game.pop", shadow.getNextStartedActivity().getDataString());
        MobilerLuaHelper.rate("com.other");
        assertEquals("market://details?id=com.other", shadow.getNextStartedActivity().getDataString());
        MobilerLuaHelper.openURL("https://example.org/");
        Intent link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/", link.getDataString());
    }

    @Test
    public void contactUsMailsTheDeviceTheVersionAndTheFilledFields() throws Exception {
        start();
        // Empty arguments are left out of the body, and each filled one ends with a comma; "App
        // version: 1" does not come from the arguments.
        MobilerLuaHelper.contactUs("u1", "", "2.0", "");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Device model: " + Build.MODEL + ", Firmware version: " + Build.VERSION.RELEASE
                + ", App version: 1, userId:u1, appVersion:2.0,\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quitGameEndsTheProcess() {
        start();
        MobilerLuaHelper.quitGame();
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
