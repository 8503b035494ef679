/*
 * Plays one round of the choose quiz: four different cards are dealt and a cue names the target. A
 * wrong tap is marked and answered with a no clip. A right tap is praised and closes taps, and
 * after delayMs the next round starts.
 */
package com.valdelia.kidszoogame;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseQuizTest extends AppHost {

    private int[] dealt() {
        return new int[]{GameState.cardIndex1, GameState.cardIndex2, GameState.cardIndex3, GameState.cardIndex4};
    }

    /**
     * Any of the three praise clips counts; saidNo likewise accepts any of its three clips.
     */
    private boolean praised() {
        return played(GameState.musicPool, R.raw._welldone) || played(GameState.musicPool, R.raw._great)
                || played(GameState.musicPool, R.raw._greatjob);
    }

    private boolean saidNo() {
        return played(GameState.musicPool, R.raw._no_short) || played(GameState.musicPool, R.raw._no_2)
                || played(GameState.musicPool, R.raw._no_3);
    }

    @Test
    public void roundCuesTheTargetThenRightAndWrongCardsAnswer() {
        start();
        tap(activity.chooseSectionButton);
        ImageView[] cards = {activity.cardView1, activity.cardView2, activity.cardView3, activity.cardView4};
        ImageView[] marks = {activity.answerView1, activity.answerView2, activity.answerView3, activity.answerView4};

        assertEquals(View.VISIBLE, activity.quizBoard.getVisibility());
        int[] dealt = dealt();
        for (int i = 0; i < 4; i++)
            for (int j = i + 1; j < 4; j++)
                assertTrue(dealt[i] != dealt[j]);
        assertTrue(played(GameState.musicPool, R.raw._whichoneis));
        // The title stays empty until the cue's delay has passed.
        assertEquals("", activity.titleText.getText().toString());

        // right is the card holding targetIndex, and wrong is the next card round the four, so
        // right 3 gives wrong 0.
        int right = 0;
        while (dealt[right] != GameState.targetIndex) right++;
        int wrong = (right + 1) % 4;

        // Taps stay closed until the target's sound and name have come.
        assertFalse(tap(cards[wrong]));
        later(GameState.delayMs);
        SoundEntry target = GameState.quizSounds.get(GameState.targetIndex);
        assertEquals(target.soundName, activity.titleText.getText().toString());
        // Taps stay closed for a further flipDelayMs after the name appears.
        assertFalse(tap(cards[wrong]));
        later(GameState.flipDelayMs);

        tap(cards[wrong]);
        assertEquals(View.VISIBLE, marks[wrong].getVisibility());
        assertTrue(saidNo());
        assertFalse(praised());
        assertTrue(GameState.tapsEnabled);

        tap(cards[right]);
        assertEquals(View.VISIBLE, marks[right].getVisibility());
        assertTrue(praised());
        assertFalse(GameState.tapsEnabled);
        // Clearing the record means the checks that follow see only sounds played after the right
        // answer.
        shadowOf(GameState.musicPool).clearPlayed();
        assertFalse(tap(cards[wrong]));
        assertFalse(saidNo());

        later(GameState.delayMs);
        // The next round hides all four marks and plays the cue again.
        for (ImageView mark : marks)
            assertEquals(View.INVISIBLE, mark.getVisibility());
        assertTrue(played(GameState.musicPool, R.raw._whichoneis));
    }
}
