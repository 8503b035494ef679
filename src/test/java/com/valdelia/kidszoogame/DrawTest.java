/*
 * Works the drawing section end to end: it picks palette colours and tools, draws strokes and
 * fills with synthetic touches, and reads pixels back from canvas.image. Page dialogs are answered
 * through AppHost taps and the latest AlertDialog. Saving is checked through the content
 * resolver's shadow, which records gallery inserts and receives the PNG that ImageSaver writes.
 * Storage is granted or refused on the host, and onRequestPermissionsResult is called directly to
 * play the system's answer.
 */
package com.valdelia.kidszoogame;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the canvas bitmap hold real drawn pixels, which every pixel check
 * below reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest extends AppHost {

    /** A finger down at the first point, moved through the others, and up at the last. */
    private void draw(float... xy) {
        // Each point is a pair of numbers, and each move is stamped later than the one before it,
        // with the up at now + 99, so the events keep their order; a single pair gives a down and
        // an up at one point.
        long now = SystemClock.uptimeMillis();
        activity.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2)
            activity.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        activity.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 99, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    private int pixel(int x, int y) {
        return activity.canvas.image.getPixel(x, y);
    }

    /**
     * The palette must already have laid out a view holder at that position, or
     * findViewHolderForAdapterPosition returns null.
     */
    private void pickColor(int position) {
        activity.colorList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.color_button).performClick();
    }

    private AlertDialog answer(View button, int which) {
        tap(button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
        return dialog;
    }

    private ShadowContentResolver gallery() {
        return shadowOf(activity.getContentResolver());
    }

    @Test
    public void paletteToolsStrokesFillAndSave() {
        start();
        tap(activity.drawSectionButton);
        assertEquals(View.VISIBLE, activity.paintContainer.getVisibility());
        assertEquals(1, GameState.selectedTool);

        // colors[6] is blue: it is selected, alone marked, and the tools take its images.
        View button = activity.colorList.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.color_button);
        // Palette buttons are three quarters of the palette height wide, so a 120-pixel palette
        // gives 90-pixel buttons.
        assertEquals(GameState.paletteHeight * 3 / 4, button.getWidth());
        pickColor(6);
        int blue = activity.getResources().getColor(R.color.blue);
        assertEquals(blue, GameState.selectedColor);
        for (int i = 0; i < GameState.colorList.size(); i++)
            assertEquals(i == 6 ? 0xFF : 0, GameState.colorList.get(i).background.getDrawable(1).getAlpha());
        assertTrue(shows(activity.fillTool, R.drawable.fill_blue));
        assertTrue(shows(activity.brushTool, R.drawable.brush_blue));
        assertTrue(shows(activity.penTool, R.drawable.pen_blue));

        // Brush: a wide stroke.
        draw(20, 40, 60, 40, 100, 40);
        assertEquals(blue, pixel(60, 40));
        assertEquals(blue, pixel(60, 40 + GameState.brushWidth / 3));
        assertEquals(Color.WHITE, pixel(60, 40 + GameState.brushWidth));

        // Pen: a thin stroke in another colour.
        tap(activity.penTool);
        assertEquals(2, GameState.selectedTool);
        // The selected tool sits at y 0, while the others are lowered by toolLift.
        assertEquals(0f, activity.penTool.getY(), 0f);
        assertEquals(activity.toolLift, activity.brushTool.getY(), 0f);
        pickColor(2);
        int green2 = activity.getResources().getColor(R.color.green2);
        draw(20, 150, 60, 150, 100, 150);
        assertEquals(green2, pixel(60, 150));
        assertEquals(Color.WHITE, pixel(60, 150 + GameState.penWidth));

        // Fill: the white area around the strokes, which stay.
        tap(activity.fillTool);
        assertEquals(0, GameState.selectedTool);
        pickColor(6);
        // A single-point touch with the fill tool floods the white area containing (200, 250),
        // which reaches (300, 300), and it leaves the green pen stroke in place.
        draw(200, 250);
        assertEquals(blue, pixel(300, 300));
        assertEquals(green2, pixel(60, 150));

        // Eraser: wide white strokes; a colour picked with it switches back to the brush.
        tap(activity.eraserTool);
        // The eraser is tool 3 and sets eraserMode; picking a colour while erasing switches back
        // to the brush, which is tool 1.
        assertEquals(3, GameState.selectedTool);
        assertTrue(GameState.eraserMode);
        draw(150, 100, 200, 100, 250, 100);
        assertEquals(Color.WHITE, pixel(200, 100));
        pickColor(2);
        assertEquals(1, GameState.selectedTool);

        // Save page, Yes, with storage granted: the canvas goes to the gallery as a picture.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host numbers the gallery's entries from 1.
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // ImageSaver writes through openOutputStream on the inserted entry's address, so
        // registering this stream for entry 1 captures the saved file.
        gallery().registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), file);
        answer(activity.savePageButton, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, gallery().getInsertStatements().size());
        assertEquals("drawing", gallery().getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.TITLE));
        assertTrue(file.size() > 0);
        // ImageSaver compresses to PNG, and 0x89 is the first byte of the PNG signature.
        assertEquals((byte) 0x89, file.toByteArray()[0]);
    }

    @Test
    public void newPageCancelKeepsNoClearsYesSavesThenClears() {
        start();
        tap(activity.drawSectionButton);
        draw(20, 40, 100, 40);
        int green = activity.getResources().getColor(R.color.green);

        // Cancel keeps the default green stroke, the neutral button clears the page without
        // saving, and Yes saves before clearing.
        answer(activity.newPageButton, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(green, pixel(60, 40));

        answer(activity.newPageButton, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Color.WHITE, pixel(60, 40));
        assertEquals(0, gallery().getInsertStatements().size());

        // Yes before storage is granted asks for it and keeps the page, which the grant then saves.
        draw(20, 40, 100, 40);
        // Without the grant, Yes requests storage under request code 1 and keeps the page;
        // delivering a grant for that code then performs the save.
        answer(activity.newPageButton, AlertDialog.BUTTON_POSITIVE);
        assertEquals(green, pixel(60, 40));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, gallery().getInsertStatements().size());

        // With storage already granted, Yes saves at once and then clears the page.
        answer(activity.newPageButton, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, gallery().getInsertStatements().size());
        assertEquals(Color.WHITE, pixel(60, 40));
    }

    @Test
    public void canvasThatGrowsAfterItsFirstLayoutFillsItsNewArea() {
        start();
        tap(activity.drawSectionButton);
        tap(activity.fillTool);
        // The canvas is laid out 100 pixels larger than its first layout. FloodFill returns early
        // for points outside canvasWidth by canvasHeight, so a filled pixel near the new corner
        // shows that the buffer grew with the view.
        int w = activity.canvas.getWidth() + 100, h = activity.canvas.getHeight() + 100;
        activity.canvas.layout(0, 0, w, h);
        draw(w - 10, h - 10);
        assertEquals(activity.getResources().getColor(R.color.green), pixel(w - 10, h - 10));
    }

    @Test
    public void refusedStorageSavesNothingAndShowsTheAlert() {
        start();
        tap(activity.drawSectionButton);
        answer(activity.savePageButton, AlertDialog.BUTTON_POSITIVE);
        // Yes without the grant asks for storage with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, gallery().getInsertStatements().size());
        // A denial inserts nothing and shows the save_alert text as a toast.
        assertEquals(activity.getString(R.string.save_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturePageOpensOnTheCanvasAndFillStopsAtItsOutline() {
        start();
        tap(activity.drawSectionButton);
        draw(20, 40, 100, 40);
        tap(activity.kidPageButton);
        assertEquals(View.VISIBLE, activity.pictureGrid.getVisibility());
        // The picture grid offers 12 pages, and back returns to the canvas without choosing one.
        assertEquals(12, activity.pictureGrid.getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.paintContainer.getVisibility());

        tap(activity.kidPageButton);
        // Choosing picture 0 returns to the canvas with the overlay sized to the canvas and the
        // earlier stroke cleared.
        activity.pictureGrid.performItemClick(activity.pictureGrid.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.VISIBLE, activity.paintContainer.getVisibility());
        assertEquals(GameState.canvasWidth, activity.canvas.overlay.getWidth());
        assertEquals(GameState.canvasHeight, activity.canvas.overlay.getHeight());
        assertEquals(Color.WHITE, pixel(60, 40));

        // Picture 1 is a circle: a fill in its middle stays inside the outline.
        tap(activity.fillTool);
        int w = GameState.canvasWidth, h = GameState.canvasHeight;
        // A fill at the centre turns it green, while a corner pixel stays white and the pixel near
        // the bottom edge under the centre is not reached, because the outline stops the fill.
        draw(w / 2, h / 2);
        int green = activity.getResources().getColor(R.color.green);
        assertEquals(green, pixel(w / 2, h / 2));
        assertEquals(Color.WHITE, pixel(2, 2));
        assertNotEquals(green, pixel(w / 2, h - 2));
    }
}
