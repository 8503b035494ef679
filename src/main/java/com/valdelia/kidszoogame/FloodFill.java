package com.valdelia.kidszoogame;

import android.graphics.Color;

import java.util.ArrayDeque;

/**
 * Fills the area around a point of GameState.pixelBuffer, a canvasWidth x canvasHeight image in
 * rows of canvasWidth. A pixel belongs to the area when its red, green and blue each lie within the
 * tolerance of targetColor, so the black outlines of a picture stop the fill.
 */
public class FloodFill {
    private final int targetColor;
    private final int replacementColor;
    private int tolerance;

    public FloodFill (int targetColor, int replacementColor) {
        this.targetColor = targetColor;
        this.replacementColor = replacementColor;
    }

    public void setTolerance (int tolerance) {
        this.tolerance = tolerance;
    }

    private boolean matches (int pixel) {
        return Math.abs(Color.red(pixel) - Color.red(targetColor)) <= tolerance
                && Math.abs(Color.green(pixel) - Color.green(targetColor)) <= tolerance
                && Math.abs(Color.blue(pixel) - Color.blue(targetColor)) <= tolerance;
    }

    /**
     * Scanline fill with its own queue, so a large canvas cannot overflow the stack. A replacement
     * within the tolerance of the target would match again after painting, so nothing is done.
     */
    public void fill (int x, int y) {
        int[] pixels = GameState.pixelBuffer;
        int width = GameState.canvasWidth;
        int height = GameState.canvasHeight;

        if (x < 0 || y < 0 || x >= width || y >= height) return;
        if (matches(replacementColor)) return;

        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{x, y});

        while (!queue.isEmpty()) {
            int[] point = queue.poll();
            int row = point[1] * width;
            if (!matches(pixels[row + point[0]])) continue;

            int left = point[0];
            while (left > 0 && matches(pixels[row + left - 1])) left--;
            int right = point[0];
            while (right < width - 1 && matches(pixels[row + right + 1])) right++;

            for (int i = left; i <= right; i++) {
                pixels[row + i] = replacementColor;
                if (point[1] > 0 && matches(pixels[row - width + i])) queue.add(new int[]{i, point[1] - 1});
                if (point[1] < height - 1 && matches(pixels[row + width + i])) queue.add(new int[]{i, point[1] + 1});
            }
        }
    }
}
