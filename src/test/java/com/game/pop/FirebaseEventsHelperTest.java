/*
 * Checks under Robolectric that calls into FirebaseEventsHelper arrive as analytics and
 * crash-report calls, read back as log lines per tag through Robo.logs.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseEventsHelperTest {

    @Test
    public void eventsReachAnalyticsWithTheirValues() {
        Robo.start();
        FirebaseEventsHelper.trackPurchase("coins", "199", "p1");
        FirebaseEventsHelper.trackCustomEventJson("{\"eventName\": \"level\", \"eventValue\": {\"id\": 3}}");
        FirebaseEventsHelper.trackCustomEventJson("{\"eventName\": \"lost\"}");
        FirebaseEventsHelper.trackCustomEvent("opened");
        FirebaseEventsHelper.spendCurrency("gold", "5");
        FirebaseEventsHelper.earnCurrency("gold", "2.5");
        FirebaseEventsHelper.setCustomerUserId("u1");
        String[] logs = Robo.logs("FirebaseAnalytics").split("\n");
        // Seven calls give six lines, because the event with no eventValue ("lost") logs nothing;
        // logs[1] and logs[2] are the events just before and after it.
        assertEquals(6, logs.length);
        // The price string "199" arrives as value=1.99, so it is read as cents, and the currency
        // is USD although none is passed.
        assertTrue(logs[0], logs[0].startsWith("logEvent purchase") && logs[0].contains("value=1.99")
                && logs[0].contains("transaction_id=p1") && logs[0].contains("currency=USD"));
        assertEquals("logEvent level Bundle[{id=3}]", logs[1]);
        assertEquals("logEvent opened Bundle[{}]", logs[2]);
        assertTrue(logs[3], logs[3].startsWith("logEvent spend_virtual_currency") && logs[3].contains("value=5.0")
                && logs[3].contains("virtual_currency_name=gold"));
        // "2.5" keeps its fraction, so the amount is parsed as a decimal number, not an integer.
        assertTrue(logs[4], logs[4].startsWith("logEvent earn_virtual_currency") && logs[4].contains("value=2.5"));
        assertEquals("setUserId u1", logs[5]);
    }

    @Test
    public void crashReportCarriesTheKeysTheMessageAndANonFatalException() {
        FirebaseEventsHelper.logCrashlytics("boom", "ann", "u1", "7");
        // The three keys are set in argument order before the message is logged, and the same
        // message is then recorded as a non-fatal RuntimeException.
        assertEquals("key Username=ann\nkey UserId=u1\nkey LuaVersion=7\nlog boom\n"
                + "non-fatal java.lang.RuntimeException: boom\n", Robo.logs("FirebaseCrashlytics"));
    }
}
