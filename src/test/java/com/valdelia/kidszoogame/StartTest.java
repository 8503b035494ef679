/*
 * Checks a first start with empty preferences and a start with saved choices. The first start
 * shows the home menu, animals and section buttons, with sound on, a buy button, a banner and the
 * promo; it plays the menu music and counts the start in PLAY_COUNT, which a second start raises
 * to 2. The monkey and the birds begin shaking after their own delays. Saved MUTE and BUY values
 * of 1 turn the sound off and drop the buy button, banners, promo and interstitial.
 */
package com.valdelia.kidszoogame;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppHost {

    @Test
    public void startShowsHomeCountsPlaysAndStartsTheShakes() {
        start();

        assertEquals(View.VISIBLE, activity.sectionMenu.getVisibility());
        assertEquals(View.GONE, activity.headerBar.getVisibility());
        for (View v : new View[]{activity.labelImage, activity.wildSectionButton, activity.petSectionButton,
                activity.farmSectionButton, activity.playSectionButton, activity.chooseSectionButton,
                activity.drawSectionButton, activity.birdsView, activity.monkeyView, activity.butterflyView,
                activity.elephantView, activity.giraffeView})
            assertTrue(v.isShown());
        assertTrue(shows(activity.volumeButton, R.drawable.volume_on));
        assertFalse(GameState.muted);
        assertEquals(View.VISIBLE, activity.buyButton.getVisibility());
        assertNotNull(activity.bannerAd);
        assertNotNull(activity.promoDialog);
        assertTrue(activity.menuMusic.isPlaying());
        assertEquals(1, prefs("SCORE").getInt("PLAY_COUNT", 0));

        assertFalse(activity.shakeAnimation.hasStarted());
        // The extra 100 ms lets the monkey's shake start; the next wait brings the total to
        // birdsDelay + 100, past the birds' delay.
        later(activity.monkeyDelay + 100);
        assertTrue(activity.shakeAnimation.hasStarted());
        assertFalse(activity.birdsAnimation.hasStarted());
        later(activity.birdsDelay - activity.monkeyDelay);
        assertTrue(activity.birdsAnimation.hasStarted());

        start();
        assertEquals(2, prefs("SCORE").getInt("PLAY_COUNT", 0));
    }

    @Test
    public void savedMuteAndBuyAreHonoured() {
        prefs("SCORE").edit().putInt("MUTE", 1).putInt("BUY", 1).commit();
        start();

        assertTrue(GameState.muted);
        assertTrue(shows(activity.volumeButton, R.drawable.mute));
        assertFalse(activity.menuMusic.isPlaying());
        assertEquals(View.GONE, activity.buyButton.getVisibility());
        assertNull(activity.bannerAd);
        assertNull(activity.drawBannerAd);
        assertNull(activity.promoDialog);
        // False here means no interstitial was shown.
        assertFalse(activity.showInterstitialIfReady());
    }
}
