/*
 * Checks that the remove-ads purchase is saved only when the store reports it paid, and that a new
 * activity then shows no ads. InAppBilling.setPaidForTest decides the store's answer, and AppHost
 * resets it after each test.
 */
package com.valdelia.kidszoogame;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.android.vending.billing.InAppBilling;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends AppHost {

    /** Buy button, Yes, and the store's answer back to the activity. */
    private void buy() {
        tap(activity.buyButton);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The purchase screen is started for a result; handing RESULT_OK back routes it to
        // BillingHelper.handleActivityResult.
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InAppBilling.ACTION_PURCHASE, purchase.intent.getAction());
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void purchaseRemovesAdsOnlyWhenPaid() {
        start();
        buy();
        // RESULT_OK alone saves nothing, because the helper asks the store, which is not yet paid.
        assertEquals(0, prefs("SCORE").getInt("BUY", 0));

        InAppBilling.setPaidForTest(true);
        // A result for another request is the activity's own, not the store's.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(0, prefs("SCORE").getInt("BUY", 0));
        buy();
        assertEquals(1, prefs("SCORE").getInt("BUY", 0));

        // A fresh activity reads BUY 1 and hides the buy button, the banner and the interstitial.
        start();
        assertEquals(View.GONE, activity.buyButton.getVisibility());
        assertNull(activity.bannerAd);
        assertFalse(activity.showInterstitialIfReady());
    }

    @Test
    public void productBoughtEarlierIsFoundAtSetup() {
        InAppBilling.setPaidForTest(true);
        start();
        assertEquals(1, prefs("SCORE").getInt("BUY", 0));
    }
}
