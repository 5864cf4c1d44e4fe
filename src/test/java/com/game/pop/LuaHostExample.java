/*
 * Drives the game's Java entry points in the order the scripts would call them and, after each
 * step, prints only the log lines that are new since the last step and carry one of four tags, so
 * the output reads as a transcript of what each call set off.
 */
package com.game.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.game.Robo;
import com.game.billing.PurchaseActivity;
import com.game.framework.facebook.FacebookHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The game's start here: Android is Robolectric and the engine is a stand-in, so this plays the
 * host. It starts AppActivity, makes the calls that the Lua scripts make, and prints what came
 * back to Lua and to the services. Run: mvn -q test -Dtest=LuaHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {

    /**
     * Only these tags are echoed, so ad and crash-report chatter stays out of the transcript.
     */
    private static final List<String> TAGS = Arrays.asList("Cocos2dxLuaJavaBridge", "FirebaseAnalytics", "AppsFlyer", "BillingClient");

    /**
     * Number of ShadowLog entries already handled; ShadowLog keeps every entry from the start, so
     * print skips this many to show each line once.
     */
    private int printed;

    private void print(String call) {
        // Idling first runs posted main-thread work such as callbacks and retries, so their lines
        // are printed under the call that caused them.
        Robo.idle();
        System.out.println("> " + call);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(printed, logs.size())) {
            if (TAGS.contains(item.tag)) {
                System.out.println("    " + item.tag + ": " + item.msg);
            }
        }
        printed = logs.size();
    }

    @Test
    public void playTheHost() throws Exception {
        AppActivity activity = Robo.start();
        print("Android starts AppActivity");

        // The ids 1 to 7 are the handler numbers that later appear in the bridge's "call" lines,
        // which tell which Lua function got each result.
        MobilerLuaHelper.setVideoLoadedCallBack(1);
        MobilerLuaHelper.setVideoPlayedCallBack(2);
        AppActivity.setBuyItemFinishedCallBack(3);
        FacebookLuaHelper.initFacebookLuaHandler(4, 5, 6, 7);
        MobilerLuaHelper.loadVideo();
        print("Lua registers handlers 1 (video loaded), 2 (video played), 3 (item bought), 4-7 (Facebook); loadVideo()");

        MobilerLuaHelper.showAd();
        print("MobilerLuaHelper.showAd()");

        // Read before showVideoAd, because showing uses up the loaded video.
        System.out.println("  isVideoAdReady() = " + MobilerLuaHelper.isVideoAdReady());
        MobilerLuaHelper.showVideoAd();
        print("MobilerLuaHelper.showVideoAd()");

        PurchaseActivity.buyItem("coins_1", "coins_1");
        print("PurchaseActivity.buyItem(\"coins_1\", \"coins_1\")");

        FirebaseEventsHelper.trackCustomEventJson("{\"eventName\": \"level_up\", \"eventValue\": {\"level\": 2}}");
        print("FirebaseEventsHelper.trackCustomEventJson(level_up)");

        FacebookHelper.login();
        print("FacebookHelper.login() (nobody is signed in here)");

        NotificationHelper.addAlarmRepeat("Lives", "Your lives are full", "Pop", 2, 60, 0);
        // Robolectric never fires alarms on its own, so the scheduled PendingIntent is sent by
        // hand and idle lets the broadcast run.
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        Robo.idle();
        // Notification id 2 is the id passed to addAlarmRepeat above.
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        System.out.println("> NotificationHelper.addAlarmRepeat(..., 60 s); the alarm fires\n    notification 2: "
                + shadowOf(shown).getContentTitle() + " / " + shadowOf(shown).getContentText());
    }
}
