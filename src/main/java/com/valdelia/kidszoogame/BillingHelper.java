package com.valdelia.kidszoogame;

import android.content.Intent;

import com.android.vending.billing.InAppBilling;

/**
 * Talks to the store about the remove-ads product. A purchase found at setup, or paid through
 * purchase(), saves BUY 1 through markBought.
 */
public class BillingHelper {

    static final String REMOVE_ADS = "remove_ads";
    static final int PURCHASE_REQUEST = 10001;

    private final MainActivity activity;
    private final InAppBilling store;

    public BillingHelper (MainActivity activity) {
        this.activity = activity;
        this.store = new InAppBilling(activity);
    }

    public void setup () {
        store.connect();
        if (store.isPurchased(REMOVE_ADS))
            activity.markBought();
    }

    /**
     * The store's answer comes back to MainActivity.onActivityResult under PURCHASE_REQUEST.
     */
    public void purchase () {
        activity.startActivityForResult(store.getPurchaseIntent(REMOVE_ADS), PURCHASE_REQUEST);
    }

    /**
     * Returns false for a result that is not the purchase's; else asks the store whether it was
     * paid.
     */
    public boolean handleActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST)
            return false;
        if (store.isPurchased(REMOVE_ADS))
            activity.markBought();
        return true;
    }

    public void dispose () {
        store.disconnect();
    }
}
