/*
 * Checks how the activity leaves a section and how its lifecycle treats music and resources. While
 * the interstitial loaded at start opens, screenMode keeps the section's value, and it turns to 0
 * at home once interstitialDelay has passed. Showing the ad uses it up, so returns alternate
 * between that delayed path and going home at once. Bought ad removal skips the ad, and pause,
 * resume, stop, start and destroy are followed for the players, the canvas, the handler and
 * billing.
 */
package com.valdelia.kidszoogame;

import android.app.Activity;
import android.view.View;

import com.android.vending.billing.InAppBilling;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppHost {

    /**
     * Home is screenMode 0, with the section menu shown and the header bar gone.
     */
    private void assertHome() {
        assertEquals(0, activity.screenMode);
        assertEquals(View.VISIBLE, activity.sectionMenu.getVisibility());
        assertEquals(View.GONE, activity.headerBar.getVisibility());
    }

    @Test
    public void backAndHomeButtonShowTheInterstitialThenHome() {
        start();
        tap(activity.wildSectionButton);
        // The interstitial loaded at start is shown; home follows once it has opened.
        activity.onBackPressed();
        assertEquals(1, activity.screenMode);
        later(activity.interstitialDelay);
        assertHome();

        // That ad is used up: home at once, and the next one is asked for.
        tap(activity.chooseSectionButton);
        activity.onBackPressed();
        assertHome();

        // The ad asked for on the previous return is ready again, so this return through the home
        // button waits too, with screenMode still at the play section's value, 2.
        tap(activity.playSectionButton);
        tap(activity.homeButton);
        assertEquals(2, activity.screenMode);
        later(activity.interstitialDelay);
        assertHome();

        tap(activity.drawSectionButton);
        activity.onBackPressed();
        assertHome();
    }

    @Test
    public void withAdsRemovedBackGoesHomeAtOnce() {
        // A BUY of 1 in SCORE means no interstitial stands between back and home.
        prefs("SCORE").edit().putInt("BUY", 1).commit();
        start();
        tap(activity.farmSectionButton);
        activity.onBackPressed();
        assertHome();
    }

    @Test
    public void lifecyclePausesAndResumesTheScreensMusicAndDestroyFreesAll() {
        start();
        assertTrue(activity.menuMusic.isPlaying());
        controller.pause();
        assertFalse(activity.menuMusic.isPlaying());
        controller.resume();
        assertTrue(activity.menuMusic.isPlaying());

        tap(activity.drawSectionButton);
        assertTrue(activity.loopMusic.isPlaying());
        controller.pause().stop();
        assertFalse(activity.loopMusic.isPlaying());
        // Start brings back the section's loop music, and the menu music stays off.
        controller.start();
        assertTrue(activity.loopMusic.isPlaying());
        assertFalse(activity.menuMusic.isPlaying());

        controller.pause().stop().destroy();
        // Destroy recycles the drawing bitmap, releases both players to END and removes all three
        // shake runnables.
        assertTrue(activity.canvas.image.isRecycled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.menuMusic).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.loopMusic).getState());
        assertFalse(activity.handler.hasCallbacks(activity.monkeyShakeRunnable));
        assertFalse(activity.handler.hasCallbacks(activity.birdsShakeRunnable));
        assertFalse(activity.handler.hasCallbacks(activity.kidPageShakeRunnable));
        // Billing let go of the store: a paid purchase is no longer seen.
        InAppBilling.setPaidForTest(true);
        activity.onActivityResult(BillingHelper.PURCHASE_REQUEST, Activity.RESULT_OK, null);
        assertEquals(0, prefs("SCORE").getInt("BUY", 0));
    }
}
