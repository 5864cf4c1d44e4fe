/*
 * Checks the referrer default kept by EventTrackerPrefs and how the level methods of
 * StandardEventTracker map onto logEvent. For this, logEvent is overridden to record each call as
 * one line.
 */
package com.game.api.tracker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void referrerIsDirectUntilOneIsSaved() {
        // With nothing saved the referrer reads as direct; after a save, the saved string comes
        // back.
        assertEquals("direct", EventTrackerPrefs.getReferrerString(RuntimeEnvironment.getApplication()));
        EventTrackerPrefs.saveReferrerString(RuntimeEnvironment.getApplication(), "utm_source=ad");
        assertEquals("utm_source=ad", EventTrackerPrefs.getReferrerString(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void levelMethodsMapOntoLogEvent() {
        StringBuilder events = new StringBuilder();
        EventTracker tracker = new StandardEventTracker(null) {
            @Override
            public void logEvent(String event, String category, String action, Long params) {
                // Each line reads event, category, action, params. For example, logLevelPass(4,
                // 900) is expected as "level_pass 4 pass 900", so the category holds the level id.
                events.append(event).append(' ').append(category).append(' ').append(action).append(' ').append(params).append('\n');
            }
        };
        tracker.logLevelEnter(4L);
        tracker.logLevelRetry(4L);
        tracker.logLevelPass(4L, 900L);
        tracker.logLevelFailed(4L, 2L);
        // A null level id is passed through unchanged and printed as null.
        tracker.logLevelSkip(null, 50L);
        assertEquals("level_enter 4 enter 4\nlevel_retry 4 retry 4\nlevel_pass 4 pass 900\n"
                + "level_failed 4 failed 2\nlevel_skip null skip 50\n", events.toString());
    }
}
