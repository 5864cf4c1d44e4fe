/*
 * Checks the order of calls the shared billing helper demands and how purchase updates reach its
 * listener. Each test disposes the singleton first, because setup state left by earlier tests
 * would otherwise carry over.
 */
package com.game.billing;

import static com.game.billing.PurchaseTest.purchase;
import static com.game.billing.PurchaseTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.game.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingHelperTest {

    private final GooglePlayBillingHelper helper = GooglePlayBillingHelper.getInstance();

    @Test
    public void callsNeedOneSetupAfterInit() {
        helper.dispose();
        // After dispose and before setup has finished, queries, launches and updates each throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, helper::queryPurchases);
        assertThrows(IllegalStateException.class, () -> helper.launchPurchaseFlow(null, "coins", "coins"));
        assertThrows(IllegalStateException.class, () -> helper.onPurchasesUpdated(result(BillingResponseCode.OK), null));

        helper.init(RuntimeEnvironment.getApplication());
        helper.startSetup();
        // Setup completes through the main looper, so the looper is idled before isSetupDone is
        // checked.
        Robo.idle();
        assertTrue(helper.isSetupDone());
        // A second startSetup on a helper that is already set up is refused.
        assertThrows(IllegalStateException.class, helper::startSetup);
    }

    @Test
    public void eachPurchaseReachesTheListenerAndFailuresReportNone() throws Exception {
        helper.dispose();
        helper.init(RuntimeEnvironment.getApplication());
        helper.startSetup();
        Robo.idle();
        List<Purchase> reported = new ArrayList<>();
        helper.setPurchaseListener((result, info) -> reported.add(info));
        Purchase first = purchase("o1", "coins", 0);
        Purchase second = purchase("o2", "gems", 0);

        // An OK update with two purchases calls the listener once per purchase, in list order. The
        // cancelled and failed updates each call it once with null, which gives four entries.
        helper.onPurchasesUpdated(result(BillingResponseCode.OK), Arrays.asList(first, second));
        helper.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        helper.onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
        assertEquals(Arrays.asList(first, second, null, null), reported);

        // Only a SKU whose details were queried is launched; the store stand-in then cancels.
        helper.launchPurchaseFlow(null, "never_queried", "never_queried");
        assertEquals(4, reported.size());
        // The details listener does nothing; the query only has to happen before the launch that
        // follows.
        helper.querySkuDetailsAsync((result, inventory) -> { }, Collections.singletonList("queried"));
        helper.launchPurchaseFlow(null, "queried", "queried");
        assertEquals(Arrays.asList(first, second, null, null, null), reported);
    }
}
