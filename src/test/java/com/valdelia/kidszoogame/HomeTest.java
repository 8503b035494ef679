/*
 * Drives the home screen: each tap on the birds plays the next of three sounds, and the monkey
 * plays and rotates shortly after its tap. The picture-page button animates only after its delay.
 * The mute button switches off sound and music and is saved in the SCORE preferences, so the next
 * start keeps it.
 */
package com.valdelia.kidszoogame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppHost {

    private void tapBirdsAndHear(int rawRes) {
        // Clearing the pool's record first means the check sees only this tap's sound.
        shadowOf(GameState.musicPool).clearPlayed();
        tap(activity.birdsView);
        assertTrue(played(GameState.musicPool, rawRes));
    }

    @Test
    public void birdsMonkeyAndPicturePageButtonPlayAndShake() {
        start();
        // The sounds cycle 2, 3, 1 and back to 2.
        tapBirdsAndHear(R.raw._main_birds_2);
        tapBirdsAndHear(R.raw._main_birds_3);
        tapBirdsAndHear(R.raw._main_birds_1);
        tapBirdsAndHear(R.raw._main_birds_2);

        tap(activity.monkeyView);
        later(20);
        assertTrue(played(GameState.musicPool, R.raw._main_monkey));
        assertTrue(activity.rotateAnimation.hasStarted());

        assertFalse(activity.kidPageAnimation.hasStarted());
        later(activity.kidPageDelay + 20);
        assertTrue(activity.kidPageAnimation.hasStarted());
    }

    @Test
    public void muteTogglesSoundAndMusicAndHoldsOnTheNextStart() {
        start();
        tap(activity.volumeButton);
        // With a default of 0, this passes only if 1 was really stored.
        assertEquals(1, prefs("SCORE").getInt("MUTE", 0));
        assertTrue(GameState.muted);
        assertTrue(shows(activity.volumeButton, R.drawable.mute));
        assertFalse(activity.menuMusic.isPlaying());

        start();
        assertTrue(GameState.muted);
        assertTrue(shows(activity.volumeButton, R.drawable.mute));
        assertFalse(activity.menuMusic.isPlaying());

        // While muted, entering a section keeps its loop music off; unmuting there starts the loop
        // music, not the menu's.
        tap(activity.playSectionButton);
        assertFalse(activity.loopMusic.isPlaying());
        tap(activity.volumeButton);
        // With a default of 1, this passes only if 0 was really stored.
        assertEquals(0, prefs("SCORE").getInt("MUTE", 1));
        assertTrue(shows(activity.volumeButton, R.drawable.volume_on));
        assertTrue(activity.loopMusic.isPlaying());
        assertFalse(activity.menuMusic.isPlaying());
        tap(activity.volumeButton);
        assertFalse(activity.loopMusic.isPlaying());
    }
}
