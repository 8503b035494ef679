/*
 * Checks the dialogs that back raises on the home screen and the answers they store in the CHOICE
 * and SCORE preferences, which carry over between start() calls within a test. The promo comes
 * first until CHOICE_TYPE 1 or BUY 1 removes it. After that, with two counted starts, the rate
 * dialog shows once; its stars and buttons store RATE_TYPE and may open the store page.
 */
package com.valdelia.kidszoogame;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromoAndRateTest extends AppHost {

    @Test
    public void backTogglesThePromoAndItsButtonsEndTheActivity() {
        start();
        // The first back shows the promo, the second hides it, and the third shows it again so its
        // button can be pressed.
        activity.onBackPressed();
        assertTrue(activity.promoDialog.isShowing());
        activity.onBackPressed();
        assertFalse(activity.promoDialog.isShowing());
        activity.onBackPressed();
        // Button 101 counts a refusal in NO_COUNT and ends the activity; on the next start, 102
        // stores CHOICE_TYPE 1, ends the activity and opens promoUrl.
        activity.promoDialog.findViewById(101).performClick();
        assertEquals(1, prefs("CHOICE").getInt("NO_COUNT", 0));
        assertTrue(activity.isFinishing());

        start();
        activity.onBackPressed();
        activity.promoDialog.findViewById(102).performClick();
        assertEquals(1, prefs("CHOICE").getInt("CHOICE_TYPE", 0));
        assertTrue(activity.isFinishing());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PromoHelper.promoUrl, view.getDataString());

        // Once accepted there is no promo.
        start();
        assertNull(activity.promoDialog);
    }

    @Test
    public void rateDialogStarsSaveTheAnswerAndOpenTheStorePage() {
        // CHOICE_TYPE 1 keeps the promo away, and the stored PLAY_COUNT of 1 becomes 2 on this
        // start, which is enough for the rate dialog.
        prefs("CHOICE").edit().putInt("CHOICE_TYPE", 1).commit();
        prefs("SCORE").edit().putInt("PLAY_COUNT", 1).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.rateDialog.isShowing());

        View yes = activity.rateDialog.findViewById(608);
        // With no star chosen, yes does nothing and the dialog stays open.
        assertFalse(tap(yes));
        assertTrue(activity.rateDialog.isShowing());

        // Choosing the fifth star lights all five stars from the first; yes then stores RATE_TYPE
        // 2 and opens the app's store page.
        tap(activity.star5);
        assertTrue(shows(activity.star1, R.drawable.star_yellow));
        assertTrue(shows(activity.star5, R.drawable.star_yellow));
        tap(yes);
        assertEquals(2, prefs("SCORE").getInt("RATE_TYPE", 0));
        assertFalse(activity.rateDialog.isShowing());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.valdelia.kidszoogame", view.getDataString());
    }

    @Test
    public void lowRatingThanksAndLaterOrNoAreSaved() {
        prefs("SCORE").edit().putInt("BUY", 1).putInt("PLAY_COUNT", 1).commit();
        start();
        activity.onBackPressed();
        // Two stars light only stars 1 and 2; yes with this rating shows the thanks toast and
        // opens no page.
        tap(activity.star2);
        assertTrue(shows(activity.star2, R.drawable.star_yellow));
        assertTrue(shows(activity.star3, R.drawable.star_gray));
        tap(activity.rateDialog.findViewById(608));
        assertEquals(activity.getString(R.string.successful), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Resetting RATE_TYPE to 0 lets the dialog return; after 609 the stored value is still 0,
        // and 610 stores 1.
        prefs("SCORE").edit().putInt("RATE_TYPE", 0).commit();
        start();
        activity.onBackPressed();
        tap(activity.rateDialog.findViewById(609));
        assertEquals(0, prefs("SCORE").getInt("RATE_TYPE", -1));
        start();
        activity.onBackPressed();
        tap(activity.rateDialog.findViewById(610));
        assertEquals(1, prefs("SCORE").getInt("RATE_TYPE", -1));
    }

    @Test
    public void backOnHomeLeadsToPromoThenRateDialogOnceThenOut() {
        // Two starts are counted, so the rate dialog could show, but the promo comes first.
        prefs("SCORE").edit().putInt("PLAY_COUNT", 1).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.promoDialog.isShowing());
        assertFalse(activity.rateDialog.isShowing());
        assertFalse(activity.isFinishing());

        // A BUY of 1 removes the promo, so this back shows the rate dialog; once it is dismissed,
        // the next back ends the activity instead of showing it again.
        prefs("SCORE").edit().putInt("BUY", 1).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.rateDialog.isShowing());
        activity.rateDialog.dismiss();
        activity.onBackPressed();
        assertFalse(activity.rateDialog.isShowing());
        assertTrue(activity.isFinishing());

        // Two starts are counted but the dialog was answered: out at once.
        prefs("SCORE").edit().putInt("RATE_TYPE", 1).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
