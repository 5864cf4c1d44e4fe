/*
 * Runs the whole purchase path in the activity against a local HTTP verify server whose answer
 * each test sets. An update from billing is verified, delivered to Lua handler 7, recorded by
 * order id, consumed and logged. Results are read back from the logs of billing, analytics and the
 * Lua bridge, from the server's request count and from the SharedPreferences record.
 */
package com.game.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.OwnedPurchases;
import com.android.billingclient.api.Purchase;
import com.game.Robo;
import com.game.pop.AppActivity;
import com.game.pop.AppsFlyerHelper;
import com.game.pop.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static final String LUA = "Cocos2dxLuaJavaBridge";

    private final AtomicInteger requests = new AtomicInteger();
    private volatile String answer = "OK";
    private HttpServer server;

    /**
     * Builds a purchase with the token "t" plus the order id and the unique_id "u" plus the order
     * id, so o2 gives token to2 and unique_id uo2. State 0 reads as purchased and 4 as pending, as
     * the start-up test relies on.
     */
    static Purchase purchase(String orderId, String sku, int state) throws Exception {
        return new Purchase(new JSONObject().put("orderId", orderId).put("productId", sku).put("purchaseState", state)
                .put("purchaseToken", "t" + orderId).put("developerPayload", "{\"unique_id\":\"u" + orderId + "\"}").toString(), "sig");
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Before
    public void startVerifyServer() throws Exception {
        // Port 0 lets the system pick a free port, which startVerifyingHere reads back to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verify", exchange -> {
            requests.incrementAndGet();
            // The request body is read in full before the answer is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Handler id 7 makes each delivery appear in the Lua log as "call 7" followed by the
        // product id.
        AppActivity.setBuyItemFinishedCallBack(7);
    }

    @After
    public void stopVerifyServer() {
        server.stop(0);
    }

    private AppActivity startVerifyingHere() {
        // The helper is a singleton, so it is disposed here to let this activity's onCreate set it
        // up again.
        GooglePlayBillingHelper.getInstance().dispose();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // The URL is set on the instance before setup(), so everything that onCreate starts
        // already points at the local server.
        controller.get().VERIFY_URL_DEFAULT = "http://127.0.0.1:" + server.getAddress().getPort() + "/verify";
        return controller.setup().get();
    }

    private static void report(Purchase purchase) {
        // Feeds the purchase in as a successful billing update, as the store does after a buy.
        GooglePlayBillingHelper.getInstance().onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
    }

    @Test
    public void acceptedPurchaseIsDeliveredOnceRecordedConsumedAndLogged() throws Exception {
        startVerifyingHere();
        report(purchase("o1", "coins", 0));
        // Verification runs on a background thread, so the test polls until the delivery appears.
        Robo.waitFor(() -> Robo.logs(LUA).contains("call 7 coins"));
        assertTrue(DataProvider.getDP().isExist("o1"));
        assertTrue(Robo.logs("BillingClient").contains("consume to1"));
        // No price table yet: nothing is logged, and delivery went on.
        assertEquals("", Robo.logs("AppsFlyer") + Robo.logs("FirebaseAnalytics"));

        // A second report of order o1 is neither verified nor delivered again, because the order
        // is already recorded. It is still consumed, which gives two consume lines and a single
        // request.
        report(purchase("o1", "coins", 0));
        Robo.idle();
        assertEquals(1, Robo.count(LUA, "call 7"));
        assertEquals(1, requests.get());
        assertEquals(2, Robo.count("BillingClient", "consume to1"));

        // With a price for gems, the next purchase logs revenue 0.99 to AppsFlyer and a Firebase
        // purchase carrying the order id and the unique_id.
        AppsFlyerHelper.setPriceItem("{\"gems\": \"0.99\"}");
        report(purchase("o2", "gems", 0));
        Robo.waitFor(() -> Robo.logs(LUA).contains("call 7 gems"));
        String appsFlyer = Robo.logs("AppsFlyer");
        assertTrue(appsFlyer, appsFlyer.contains("logEvent af_purchase") && appsFlyer.contains("af_revenue=0.99"));
        String firebase = Robo.logs("FirebaseAnalytics");
        assertTrue(firebase, firebase.contains("logEvent purchase") && firebase.contains("value=0.99") && firebase.contains("item_name=uo2")
                && firebase.contains("transaction_id=o2"));
    }

    @Test
    public void refusedPurchaseIsNeitherDeliveredNorAlerted() throws Exception {
        // Any body other than OK counts as a refusal.
        answer = "NO";
        startVerifyingHere();
        report(purchase("o3", "coins", 0));
        // Waits for the single request and for the progress dialog to close. That the latest
        // dialog is still the progress dialog shows that no alert followed.
        Robo.waitFor(() -> requests.get() == 1 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(DataProvider.getDP().isExist("o3"));
        assertEquals("", Robo.logs(LUA));
    }

    @Test
    public void unreachableServerShowsTheVerifyError() throws Exception {
        AppActivity activity = startVerifyingHere();
        // Stopping the server after setup makes the request fail, and the activity shows this as
        // the verify error message.
        server.stop(0);
        report(purchase("o4", "coins", 0));
        Robo.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.purchase_verify_error_message), shadowOf(alert).getMessage());
        assertFalse(DataProvider.getDP().isExist("o4"));
    }

    @Test
    public void buyingThroughTheStoreEndsUnpaid() {
        startVerifyingHere();
        // The flow ends without a paid purchase, so the server is never asked and Lua gets
        // nothing.
        PurchaseActivity.buyItem("coins", "coins");
        Robo.idle();
        assertEquals(0, requests.get());
        assertEquals("", Robo.logs(LUA));
    }

    @Test
    public void ownedPurchasedPurchasesAreDeliveredAtStart() throws Exception {
        // Owned purchases are read at start. o5 is purchased and gets delivered, while o6 is
        // pending and is neither verified nor delivered, so exactly one request is made.
        OwnedPurchases.add(purchase("o5", "coins", 0));
        OwnedPurchases.add(purchase("o6", "gems", 4));
        startVerifyingHere();
        Robo.waitFor(() -> Robo.logs("BillingClient").contains("consume to5"));
        assertEquals("call 7 coins\n", Robo.logs(LUA));
        assertEquals(1, requests.get());
    }
}
