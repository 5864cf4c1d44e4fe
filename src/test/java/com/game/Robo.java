package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.billing.GooglePlayBillingHelper;
import com.game.pop.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** Starts the game as Android does and reads what reached Lua and the services. */
public final class Robo {

    /** Starts the main activity; the shared billing helper is set up anew, as after onDestroy. */
    public static AppActivity start() {
        GooglePlayBillingHelper.getInstance().dispose();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The messages logged under the tag, one a line (Lua: "Cocos2dxLuaJavaBridge"). */
    public static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** How many times the pattern matches what was logged under the tag. */
    public static int count(String tag, String pattern) {
        return logs(tag).split(pattern, -1).length - 1;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
