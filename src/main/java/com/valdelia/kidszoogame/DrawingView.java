/*
 * Shows a white page bitmap and turns finger input into either committed strokes or a flood fill,
 * depending on GameState.selectedTool. Touch events update the live path and GameState.touchX and
 * touchY. onDraw paints the page, the path, the eraser ring and an optional overlay. A finished
 * stroke or fill writes into the page through its canvas. The fill copies the page into
 * GameState.pixelBuffer, runs FloodFill and copies the buffer back. onSizeChanged must have run
 * before clearing or touching, since it creates the page and its canvas.
 */
package com.valdelia.kidszoogame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Canvas that either draws strokes into a bitmap or, when GameState.selectedTool is 0,
 * flood-fills the tapped region when the finger lifts.
 */
public class DrawingView extends View {
    //drawing path
    private Path path;
    //drawing paint
    private Paint paint;
    //canvas drawing into the bitmap
    private Canvas canvas;
    private Paint bitmapPaint;
    private Paint circlePaint;
    /**
     * The page bitmap that strokes and fills are written into; a canvas wraps it, and it is
     * replaced only when the view grows.
     */
    public Bitmap image;
    public Bitmap overlay;
    /**
     * True once the overlay has been stamped into the page; clearDrawing resets it so the next
     * fill stamps it again.
     */
    public boolean overlayDrawn;
    /**
     * Set by every finished stroke so the next fill stamps the overlay over that stroke again.
     */
    public boolean overlayReady;
    private float lastX;
    private float lastY;
    /**
     * True from ACTION_DOWN to ACTION_UP of a stroke; onDraw shows the eraser ring only then.
     */
    private boolean drawing = false;

    public DrawingView(Context context)
    {
        super(context);
        initPaints();
    }

    //set up the Paint object
    private void initPaints()
    {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(10) );   // set the path effect when they join.
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);
    }

    //clear
    public void clearDrawing()
    {
        // Clearing to transparent and then erasing to white leaves a white page, and setting
        // overlayDrawn to false makes the next fill stamp the overlay again.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
        image.eraseColor(Color.WHITE);
        overlayDrawn = false;
    }

    //clear
    public void clearOverlay()
    {
        // With the reference null, onDraw no longer draws the overlay and a fill no longer stamps
        // it.
        this.overlay = null;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public Bitmap getImage () {
        // Returns the drawing cache, the view as rendered by onDraw with path and overlay, rather
        // than the page bitmap itself.
        setDrawingCacheEnabled(true);
        return this.getDrawingCache();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);//draw view
        // Draw order is page, live stroke, eraser ring, then overlay, so the overlay stays on top
        // of everything below it.
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
        if (GameState.eraserMode && drawing) {
            // Two circles make a ring: a black one at touchRadius and a white one at 90% of it, so
            // a radius of 40 leaves a 4 px black edge around a 36 px white disc.
            circlePaint.setColor(Color.BLACK);
            canvas.drawCircle(GameState.touchX, GameState.touchY, GameState.touchRadius, circlePaint);
            circlePaint.setColor (Color.WHITE);
            canvas.drawCircle(GameState.touchX, GameState.touchY, (float)(GameState.touchRadius * 0.9), circlePaint);
        }
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //view given size
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap and its canvas are created at the first size, and again when the view grows
        // past them. Other size changes keep them and only erase to white.
        if (image == null || w > image.getWidth() || h > image.getHeight()) {
            image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(image);
        }
        GameState.canvasWidth = w;
        GameState.canvasHeight = h;
        image.eraseColor(Color.WHITE);
        // One int per pixel of the new size; for 1080 by 1500 that is 1,620,000 entries, reused by
        // every fill.
        GameState.pixelBuffer = new int[GameState.canvasWidth * GameState.canvasHeight];
    }

    //respond to touches
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX ();
        float y = event.getY();
        GameState.touchX = x;
        GameState.touchY = y;
        // getAction is not masked, so multi-touch pointer events fall to the default branch and
        // are not consumed.
        switch (event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Tool 0 is the fill tool; it builds no stroke and acts only on ACTION_UP.
                if (GameState.selectedTool != 0) {
                    paint.setStrokeWidth(GameState.strokeWidth);
                    // In eraserMode the stroke is white and covers the picture on the white page.
                    paint.setColor(GameState.eraserMode ? Color.WHITE : GameState.selectedColor);
                    path.moveTo(x, y);
                    drawing = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (GameState.selectedTool != 0) {
                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);
                    if (dx >= 0 || dy >= 0) {
                        // The previous point is the control point and the midpoint is the end,
                        // which smooths the line: last point (10,10) and new point (20,30) curve
                        // to (15,20).
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (GameState.selectedTool != 0) {
                    overlayReady = true;
                    // Extends the curve from the last midpoint to the last touch point, so the
                    // stroke reaches where the finger lifted.
                    path.lineTo(lastX, lastY);
                    // Commits the stroke into the page, then the path is reset so onDraw stops
                    // drawing it live.
                    canvas.drawPath(path, paint);
                    path.reset();
                    drawing = false;
                } else {
                    // The overlay is stamped into the page before the first fill after a clear and
                    // again after any stroke, so its lines bound the fill.
                    if ((overlay != null) && ((!overlayDrawn) || (overlayReady))) {
                        canvas.drawBitmap(overlay, 0, 0, bitmapPaint);
                        overlayDrawn = true;
                        overlayReady = false;
                    }
                    image.getPixels(GameState.pixelBuffer, 0, GameState.canvasWidth, 0, 0, GameState.canvasWidth, GameState.canvasHeight);
                    // In fill mode ACTION_MOVE does not update lastX and lastY, so the sampled
                    // point is where the finger went down.
                    int pixel = image.getPixel((int)lastX,(int)lastY);
                    int red = Color.red(pixel);
                    int green = Color.green(pixel);
                    int blue = Color.blue(pixel);
                    // grey pixels are filled as white, black outlines are never filled
                    if (red < 255 && red == green && red == blue) {
                        if (red > 0) {
                            // A grey pixel such as (200,200,200) makes white the colour to
                            // replace.
                            pixel = Color.WHITE;
                        } else {
                            // Returning here skips invalidate, so a tap on black leaves the page
                            // unchanged.
                            return false;
                        }
                    }
                    FloodFill floodFill = new FloodFill(pixel, GameState.selectedColor);
                    floodFill.setTolerance(60);
                    floodFill.fill((int) lastX, (int) lastY);
                    // The filled buffer is copied back over the whole page.
                    image.setPixels(GameState.pixelBuffer, 0, GameState.canvasWidth, 0, 0, GameState.canvasWidth, GameState.canvasHeight);
                }
                break;
            default:
                // Actions other than down, move and up, including cancel, are reported as not
                // handled.
                return false;
        }
        //redraw
        invalidate();
        return true;
    }
}
