/*
 * Opens each animal section of MainActivity through AppHost and checks the pager's titles, arrows
 * and sound marks, and which clips each section's SoundPool records. Pages change by the arrows,
 * by the pager itself or by direct calls to playAnimalSound, and later() advances the main looper
 * so delayed clips and page scrolls finish before the checks.
 */
package com.valdelia.kidszoogame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnimalPagesTest extends AppHost {

    /** The picture on the pager's current page, found by where the pager lays that page out. */
    private View currentPicture() {
        // The pager places item n at its left padding plus n page widths, and its children need
        // not be in item order, so the page is found by position: with no padding and a 480-pixel
        // pager, item 2 is the child whose left edge is at 960.
        int pageWidth = activity.pager.getWidth() - activity.pager.getPaddingLeft() - activity.pager.getPaddingRight();
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View page = activity.pager.getChildAt(i);
            if (page.getLeft() - activity.pager.getPaddingLeft() == activity.pager.getCurrentItem() * pageWidth)
                return ((ViewGroup) page).getChildAt(0);
        }
        throw new AssertionError("the current page is not laid out");
    }

    @Test
    public void wildPagesShowNamesMoveWithArrowsAndPlayTheirSounds() {
        start();
        tap(activity.wildSectionButton);

        assertEquals(View.VISIBLE, activity.pagerContainer.getVisibility());
        // There is one page per entry of GameState.animalSounds, and the first page shows a right
        // arrow but no left one.
        assertEquals(GameState.animalSounds.size(), activity.pager.getAdapter().getCount());
        assertEquals("Tiger", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.bellButton.getVisibility());
        assertEquals(View.GONE, activity.leftArrow.getVisibility());
        assertEquals(View.VISIBLE, activity.rightArrow.getVisibility());

        // The first page's clip is held back until initialDelay has passed on the looper.
        assertFalse(played(GameState.wildSoundPool, R.raw.tiger));
        later(activity.initialDelay);
        assertTrue(played(GameState.wildSoundPool, R.raw.tiger));

        tap(currentPicture());
        // Tapping the picture plays a second clip, R.raw._tiger, separate from the one the page
        // opens with.
        assertTrue(played(GameState.wildSoundPool, R.raw._tiger));

        tap(activity.rightArrow);
        // The 300 ms wait lets the arrow's page change settle before the title and arrows are
        // read.
        later(300);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Lion", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.leftArrow.getVisibility());
        tap(activity.playButton);
        assertTrue(played(GameState.wildSoundPool, R.raw.lion));
        tap(currentPicture());
        assertTrue(played(GameState.wildSoundPool, R.raw._lion));

        tap(activity.leftArrow);
        later(300);
        assertEquals("Tiger", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.leftArrow.getVisibility());

        int last = GameState.animalSounds.size() - 1;
        // This jumps to the last page without scrolling; idle() runs the page-change work that
        // updates the title and hides the right arrow.
        activity.pager.setCurrentItem(last, false);
        idle();
        assertEquals("Doe", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.rightArrow.getVisibility());
    }

    @Test
    public void petAndFarmPagesPlayThroughTheirOwnPools() {
        start();
        tap(activity.petSectionButton);
        assertEquals("Parakeet", activity.titleText.getText().toString());
        later(activity.initialDelay);
        assertTrue(played(GameState.petSoundPool, R.raw.parakeet));
        tap(currentPicture());
        assertTrue(played(GameState.petSoundPool, R.raw._parakeet));

        tap(activity.homeButton);
        later(activity.interstitialDelay);
        tap(activity.farmSectionButton);
        assertEquals("Cow", activity.titleText.getText().toString());
        tap(activity.playButton);
        assertTrue(played(GameState.farmSoundPool, R.raw.cow));
        tap(currentPicture());
        assertTrue(played(GameState.farmSoundPool, R.raw._cow));
    }

    @Test
    public void soundMapSkipsAnimalsWithoutSoundAndTheirMarkIsHidden() {
        start();
        tap(activity.petSectionButton);
        activity.pager.setCurrentItem(4, false);
        idle();
        assertEquals("Goldfish", activity.titleText.getText().toString());
        assertEquals(View.INVISIBLE, activity.bellButton.getVisibility());

        // The value -7 is only a marker: playAnimalSound leaving it unchanged shows no stream was
        // started for the goldfish, whose sound mark is also hidden.
        GameState.currentStreamId = -7;
        activity.playAnimalSound(4);
        assertEquals(-7, GameState.currentStreamId);

        tap(activity.homeButton);
        later(activity.interstitialDelay);
        tap(activity.wildSectionButton);
        GameState.currentStreamId = -7;
        activity.playAnimalSound(15);
        activity.playAnimalSound(21);
        assertEquals(-7, GameState.currentStreamId);
    }

    @Test
    public void entriesFindTheirClipByTheNamesTextAndAFarmDogHasOne() {
        start();
        // new String gives equal text in a different object, so the entry must find its clip by
        // comparing text rather than by reference; a nonzero soundId means a clip was found.
        assertTrue(new SoundEntry(new String(activity.getString(R.string.bear)), R.drawable.wild_bear, 1, activity).soundId != 0);
        assertTrue(new SoundEntry(activity.getString(R.string.dog), R.drawable.pet_dog, 3, activity).soundId != 0);
    }

    @Test
    public void nothingPlaysWhileMuted() {
        // MUTE 1 is written to the SCORE preferences before start(), so the activity reads it
        // while starting.
        prefs("SCORE").edit().putInt("MUTE", 1).commit();
        start();
        tap(activity.wildSectionButton);
        later(activity.initialDelay);
        tap(activity.playButton);
        tap(currentPicture());
        // Neither the delayed first clip, nor the play button, nor the picture tap plays anything.
        assertFalse(played(GameState.wildSoundPool, R.raw.tiger));
        assertFalse(played(GameState.wildSoundPool, R.raw._tiger));
    }
}
