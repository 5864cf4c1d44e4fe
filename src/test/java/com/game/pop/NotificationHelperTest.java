/*
 * Checks NotificationHelper with Robolectric's alarm, notification and process shadows. The first
 * test covers scheduling, replacing an alarm by id, the notification a fired alarm posts, and
 * cancelling. The second covers handing a notification payload to a Lua handler.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import com.game.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void alarmsAreScheduledShownWithTheirLatestTextAndCancelled() throws Exception {
        AppActivity activity = Robo.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Taken before scheduling, so trigger times are compared within 1 s of it.
        long now = System.currentTimeMillis();
        // Arguments here are title, text, subtext, id, delay in seconds and repeat interval in
        // seconds, where 0 gives a one-shot alarm.
        NotificationHelper.addAlarmRepeat("Lives", "Full again", "Pop", 2, 60, 0);
        NotificationHelper.addAlarmRepeat("Sale", "Weekend", "Pop", 1, 30, 3600);
        // Index 0 is the 30 s Sale alarm and index 1 the 60 s Lives alarm, the reverse of the
        // order they were added.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(now + 30000, scheduled.get(0).getTriggerAtMs(), 1000);
        assertEquals(3600000, scheduled.get(0).getIntervalMs());
        assertEquals(now + 60000, scheduled.get(1).getTriggerAtMs(), 1000);
        assertEquals(0, scheduled.get(1).getIntervalMs());

        // Adding id 2 again replaces its alarm, since only one alarm is left after cancelling id
        // 1, and the notification shows the new text.
        NotificationHelper.addAlarmRepeat("Lives", "Come back", "Pop", 2, 60, 0);
        alarms.getScheduledAlarms().get(1).operation.send();
        Robo.idle();
        Notification shown = shadowOf(notifications).getNotification(2);
        assertEquals("Lives", shadowOf(shown).getContentTitle());
        assertEquals("Come back", shadowOf(shown).getContentText());
        assertEquals("Pop", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(R.drawable.note, shown.getSmallIcon().getResId());
        assertEquals(AppActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelling id 1 removes only the repeating Sale alarm; the one left has interval 0.
        NotificationHelper.cancelAlarm(1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(0, alarms.getScheduledAlarms().get(0).getIntervalMs());
    }

    @Test
    public void notificationHandOffReachesLuaOnceAndEndsTheGame() {
        Robo.start();
        NotificationHelper.setNotificationHandler(21);
        NotificationHelper.addNotificationAuto("item9");
        Robo.idle();
        // The handler is retained, called once with the payload and released, and the process is
        // killed afterwards.
        assertEquals("retain 21\ncall 21 item9\nrelease 21\n", Robo.logs("Cocos2dxLuaJavaBridge"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
