// Stand-in for the store's in-app billing service, which is not rebuilt here. It answers unpaid:
// nothing was bought, and a purchase ends unpaid. Only a test's own call to setPaidForTest may
// make it answer paid. See README.md.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

public class InAppBilling {

    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";

    private static boolean paid;
    private boolean connected;

    public InAppBilling(Context context) {
    }

    /** For tests only: makes the store answer that the products were paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void connect() {
        connected = true;
    }

    public boolean isPurchased(String productId) {
        return connected && paid;
    }

    /** The store's purchase screen for the product, to start for a result. */
    public Intent getPurchaseIntent(String productId) {
        return new Intent(ACTION_PURCHASE).putExtra(EXTRA_PRODUCT_ID, productId);
    }

    public void disconnect() {
        connected = false;
    }
}
