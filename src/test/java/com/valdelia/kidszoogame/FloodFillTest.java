/*
 * Checks the flood fill on canvases built in GameState's shared pixel buffer. Each test fills the
 * buffer, starts a fill at one pixel with a tolerance of 60, and reads back the array the fill
 * wrote to. The cases cover where the tolerance cuts off, an outline that walls the fill in,
 * canvas edges, a three-million-pixel canvas and a replacement colour too close to the target.
 */
package com.valdelia.kidszoogame;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FloodFillTest {

    private static final int RED = Color.RED;

    /**
     * Sets width, height and buffer together, so each test replaces whatever an earlier test left
     * behind; the array returned is the buffer itself, so the fill's writes show in it.
     */
    private static int[] canvas(int width, int height, int color) {
        GameState.canvasWidth = width;
        GameState.canvasHeight = height;
        GameState.pixelBuffer = new int[width * height];
        Arrays.fill(GameState.pixelBuffer, color);
        return GameState.pixelBuffer;
    }

    private static FloodFill fill(int target, int replacement) {
        FloodFill floodFill = new FloodFill(target, replacement);
        floodFill.setTolerance(60);
        return floodFill;
    }

    @Test
    public void toleranceDecidesWhichPixelsJoinTheArea() {
        int[] pixels = canvas(4, 1, Color.WHITE);
        // At tolerance 60, a pixel 60 below white in red joins the area and one 61 below does not.
        // On this one-row canvas, that second pixel also cuts the fill off from the last white
        // pixel.
        pixels[1] = Color.rgb(195, 255, 255);
        pixels[2] = Color.rgb(194, 255, 255);
        fill(Color.WHITE, RED).fill(0, 0);
        assertEquals(RED, pixels[0]);
        assertEquals(RED, pixels[1]);
        assertEquals(Color.rgb(194, 255, 255), pixels[2]);
        assertEquals(Color.WHITE, pixels[3]);
    }

    @Test
    public void outlineStopsTheFillAndEdgesEndIt() {
        // A black ring around the middle of a 5 x 5 canvas.
        int[] pixels = canvas(5, 5, Color.WHITE);
        for (int i = 1; i <= 3; i++) {
            // Each pass blacks one pixel of the top row (6 to 8), the bottom row (16 to 18), the
            // left column (6, 11, 16) and the right column (8, 13, 18), which encloses the centre
            // pixel 12.
            pixels[5 + i] = pixels[15 + i] = pixels[i * 5 + 1] = pixels[i * 5 + 3] = Color.BLACK;
        }
        fill(Color.WHITE, RED).fill(2, 2);
        assertEquals(RED, pixels[12]);
        assertEquals(Color.BLACK, pixels[6]);
        assertEquals(Color.WHITE, pixels[0]);
        assertEquals(Color.WHITE, pixels[24]);

        fill(Color.WHITE, RED).fill(0, 0);
        assertEquals(RED, pixels[0]);
        assertEquals(RED, pixels[4]);
        assertEquals(RED, pixels[20]);
        assertEquals(RED, pixels[24]);
        assertEquals(Color.BLACK, pixels[18]);
    }

    @Test
    public void largeCanvasFillsWithoutOverflowingTheStack() {
        // The wall rows lie between white rows, and their gaps alternate between x = 1499 and x =
        // 0. About 1.5 million white pixels form one chain, so pixel (1499, 1998) turns red only
        // after the fill has wound through every earlier row.
        int[] pixels = canvas(1500, 2000, Color.WHITE);
        // A wall with one gap makes the area a long winding path.
        for (int y = 0; y < 1999; y += 2)
            for (int x = 0; x < 1500; x++)
                if ((y / 2) % 2 == 0 ? x != 1499 : x != 0)
                    pixels[(y + 1) * 1500 + x] = Color.BLACK;
        fill(Color.WHITE, RED).fill(0, 0);
        assertEquals(RED, pixels[1998 * 1500 + 1499]);
    }

    @Test
    public void colourWithinToleranceOfTheTargetChangesNothing() {
        int[] pixels = canvas(3, 3, Color.WHITE);
        // Each channel of 230 is 25 from white, inside the tolerance of 60, so the fill leaves
        // every pixel white.
        fill(Color.WHITE, Color.rgb(230, 230, 230)).fill(1, 1);
        for (int pixel : pixels)
            assertEquals(Color.WHITE, pixel);
    }
}
