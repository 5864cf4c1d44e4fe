package com.android.billingclient.api;

/** The tests' own switch: makes a purchase owned (paid) in the billing stand-in. */
public final class OwnedPurchases {

    public static void add(Purchase purchase) {
        BillingClient.ownedPurchases.add(purchase);
    }
}
