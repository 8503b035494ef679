package com.valdelia.kidszoogame;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The memory (pairs) game on MainActivity.gameGrid. apply() deals the level held in GameState:
 * gridColumns x gridRows face-down cards, each wild animal on two of them. When every pair is
 * found, the next level is dealt on a larger grid.
 */
public class ScreenHelper {

    /**
     * Columns and rows by level; every level past the last row uses the last row.
     */
    private static final int[][] GRIDS = {{2, 2}, {2, 3}, {3, 4}, {4, 4}, {4, 5}};

    private final MainActivity activity;
    private final ArrayList<ImageView> cards = new ArrayList<>();
    private final ArrayList<SoundEntry> deck = new ArrayList<>();
    private final ArrayList<Integer> matched = new ArrayList<>();

    /**
     * Turns the two picked cards face down again; posted flipDelayMs after a mismatch.
     */
    private final Runnable turnDownRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i : GameState.pickedCards)
                cards.get(i).setImageResource(GameState.cardBackResId);
            GameState.pickedCards.clear();
        }
    };

    /**
     * Closes the result dialog and deals the next level on its grid; posted delayMs after the
     * last pair.
     */
    private final Runnable nextLevelRunnable = new Runnable() {
        @Override
        public void run() {
            activity.dismissMemoryDialog();
            GameState.level++;
            int[] grid = GRIDS[Math.min(GameState.level, GRIDS.length - 1)];
            GameState.gridColumns = grid[0];
            GameState.gridRows = grid[1];
            apply();
        }
    };

    public ScreenHelper (MainActivity activity) {
        this.activity = activity;
    }

    public void apply () {

        activity.resizeGameGrid();

        GridLayout grid = activity.gameGrid;
        grid.removeAllViews();
        grid.setColumnCount(GameState.gridColumns);
        grid.setRowCount(GameState.gridRows);

        int count = GameState.gridColumns * GameState.gridRows;

        // Different animals at random, each twice, in random places.
        ArrayList<SoundEntry> animals = new ArrayList<>(GameState.animalSounds);
        Collections.shuffle(animals, activity.random);
        deck.clear();
        for (int i = 0; i < count / 2; i++) {
            deck.add(animals.get(i));
            deck.add(animals.get(i));
        }
        Collections.shuffle(deck, activity.random);

        cards.clear();
        matched.clear();
        GameState.pickedCards.clear();

        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) grid.getLayoutParams();
        int cardWidth = gridParams.width / GameState.gridColumns;
        int cardHeight = gridParams.height / GameState.gridRows;

        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView card = new ImageView(activity);
            card.setImageResource(GameState.cardBackResId);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cardWidth;
            params.height = cardHeight;
            card.setLayoutParams(params);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flip(index);
                }
            });
            cards.add(card);
            grid.addView(card);
        }

        activity.showLevelText();

    }

    /**
     * Turns card i up unless it is up already or two unmatched cards are up.
     */
    private void flip (int i) {

        if (matched.contains(i) || GameState.pickedCards.contains(i) || GameState.pickedCards.size() == 2)
            return;

        cards.get(i).setImageResource(deck.get(i).imageResId);
        if (!GameState.muted)
            GameState.musicPool.play(GameState.memoryFlipSound, 1, 1, 0, 0, 1);
        GameState.pickedCards.add(i);

        if (GameState.pickedCards.size() < 2) return;

        int first = GameState.pickedCards.get(0);

        if (deck.get(first) != deck.get(i)) {
            activity.handler.postDelayed(turnDownRunnable, GameState.flipDelayMs);
            return;
        }

        matched.addAll(GameState.pickedCards);
        GameState.pickedCards.clear();

        if (matched.size() < cards.size()) {
            if (!GameState.muted)
                GameState.musicPool.play(GameState.memoryCorrectSound, 1, 1, 0, 0, 1);
        } else {
            if (!GameState.muted)
                GameState.musicPool.play(GameState.memorySuccessSound, 1, 1, 0, 0, 1);
            activity.showMemoryResult();
            activity.handler.postDelayed(nextLevelRunnable, GameState.delayMs);
        }

    }
}
