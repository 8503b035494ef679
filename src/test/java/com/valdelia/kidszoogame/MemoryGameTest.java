/*
 * Plays the memory game on the grid of ImageView cards the way a child would. A card counts as
 * face down when it shows GameState.cardBackResId. A card's animal is told by its drawable's
 * ConstantState, and the tests wait GameState.flipDelayMs for mismatches to turn back and
 * GameState.delayMs for the next level to be built. Between them the tests cover level change,
 * mismatch handling, ignored taps and how the grid grows.
 */
package com.valdelia.kidszoogame;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemoryGameTest extends AppHost {

    private ImageView card(int i) {
        return (ImageView) activity.gameGrid.getChildAt(i);
    }

    private boolean faceDown(int i) {
        return shows(card(i), GameState.cardBackResId);
    }

    /** Finds every pair as a child would: turns all cards up two at a time, then picks the pairs. */
    private void findAllPairs() {
        // The first pass turns cards up two at a time, records each face's state, then waits so
        // that mismatches turn back; it needs an even card count. The second pass taps each pair
        // of cards with equal states, and faceDown skips pairs that already matched by chance in
        // the first pass.
        int count = activity.gameGrid.getChildCount();
        Drawable.ConstantState[] seen = new Drawable.ConstantState[count];
        for (int i = 0; i < count; i += 2) {
            card(i).performClick();
            card(i + 1).performClick();
            seen[i] = card(i).getDrawable().getConstantState();
            seen[i + 1] = card(i + 1).getDrawable().getConstantState();
            later(GameState.flipDelayMs);
        }
        for (int i = 0; i < count; i++)
            for (int j = i + 1; j < count; j++)
                if (seen[i] == seen[j] && faceDown(i)) {
                    card(i).performClick();
                    card(j).performClick();
                }
    }

    @Test
    public void playFindsThePairsAndGoesToTheNextLevel() {
        start();
        tap(activity.playSectionButton);

        // Level 0 is four face-down cards; finding both pairs plays the success sound and opens
        // the dialog, and once delayMs has passed the dialog closes on a 6-card level 1.
        assertEquals("Level 0", activity.titleText.getText().toString());
        assertEquals(4, activity.gameGrid.getChildCount());
        for (int i = 0; i < 4; i++)
            assertTrue(faceDown(i));

        findAllPairs();
        assertTrue(played(GameState.musicPool, R.raw._memory_success));
        assertTrue(activity.memoryDialog.isShowing());

        later(GameState.delayMs);
        assertFalse(activity.memoryDialog.isShowing());
        assertEquals("Level 1", activity.titleText.getText().toString());
        assertEquals(6, activity.gameGrid.getChildCount());
        for (int i = 0; i < 6; i++)
            assertTrue(faceDown(i));
    }

    @Test
    public void mismatchTurnsDownThirdTapIsIgnoredAndPairsStayUp() {
        start();
        tap(activity.playSectionButton);

        // Turn cards up two at a time until two different animals are up.
        int a = 0;
        // The loop stops at the first pair of different cards. If every pair matched in order, the
        // level is over, so the wait builds the next grid and the search restarts at 0. When all
        // earlier pairs matched, the last two cards must match as well, so a mismatch is found at
        // a ≤ count − 4 and a + 2 is always a card.
        while (true) {
            card(a).performClick();
            card(a + 1).performClick();
            if (card(a).getDrawable().getConstantState() != card(a + 1).getDrawable().getConstantState())
                break;
            a += 2;
            if (a == activity.gameGrid.getChildCount()) {
                later(GameState.delayMs);
                a = 0;
            }
        }
        assertTrue(played(GameState.musicPool, R.raw._memory_flip));
        int third = a + 2;
        shadowOf(GameState.musicPool).clearPlayed();
        // With two unmatched cards up, a third tap is ignored: that card stays down with no flip
        // sound, and the first two turn down only after flipDelayMs.
        card(third).performClick();
        assertTrue(faceDown(third));
        assertFalse(played(GameState.musicPool, R.raw._memory_flip));
        assertFalse(faceDown(a));
        later(GameState.flipDelayMs);
        assertTrue(faceDown(a));
        assertTrue(faceDown(a + 1));

        // a's partner: the pair stays up, and tapping it again does nothing.
        int partner = a + 1;
        // Tries a with each later card in turn, waiting between tries so the last miss turns down;
        // a + 1 was already shown not to match, and the correct-match sound ends the search.
        while (!played(GameState.musicPool, R.raw._memory_correct)) {
            later(GameState.flipDelayMs);
            partner++;
            card(a).performClick();
            card(partner).performClick();
        }
        later(GameState.flipDelayMs);
        assertFalse(faceDown(a));
        assertFalse(faceDown(partner));
        shadowOf(GameState.musicPool).clearPlayed();
        card(a).performClick();
        assertFalse(played(GameState.musicPool, R.raw._memory_flip));
    }

    @Test
    public void gridGrowsByLevel() {
        start();
        tap(activity.playSectionButton);
        // Card counts for levels 0 to 5; after the sixth level the grid is still 4 columns by 5
        // rows, or 20 cards.
        int[] cardsByLevel = {4, 6, 12, 16, 20, 20};
        for (int level = 0; level < cardsByLevel.length; level++) {
            assertEquals(level, GameState.level);
            assertEquals(cardsByLevel[level], activity.gameGrid.getChildCount());
            findAllPairs();
            later(GameState.delayMs);
        }
        assertEquals(4, GameState.gridColumns);
        assertEquals(5, GameState.gridRows);
    }
}
