/*
 * Keeps the app's shared mutable state as public static fields, read and written across
 * activities, views and adapters with no accessors and no synchronization. Apart from a few
 * defaults, values start at zero, false or null and must be set before use.
 * DrawingView.onSizeChanged sets canvasWidth, canvasHeight and pixelBuffer. ColorPaletteAdapter
 * reads paletteHeight and writes selectedColor. SoundEntry needs the three animal SoundPools and
 * the three sound lists created first, or it throws a NullPointerException.
 */
package com.valdelia.kidszoogame;

import android.graphics.Typeface;
import android.media.SoundPool;

import java.util.ArrayList;

public class GameState {

    public static boolean tapsEnabled;
    /**
     * ImageAdapter sizes its cells from this, so it must be set before the grid is built.
     */
    public static int screenWidth;
    /**
     * ColorPaletteAdapter makes each button three quarters of this; left at 0, the buttons have no
     * size.
     */
    public static int paletteHeight;
    public static double scaleFactor;
    /**
     * Read at each ACTION_DOWN in DrawingView, so a change takes effect from the next stroke.
     */
    public static int strokeWidth;
    /**
     * 0 selects the flood fill in DrawingView; any other value draws strokes.
     */
    public static int selectedTool;
    /**
     * A resolved ARGB colour, not a resource id; the palette converts the resource before storing
     * it, and both strokes and fills use it.
     */
    public static int selectedColor;
    public static int penWidth = 0;
    public static int brushWidth = 0;
    public static ArrayList<ColorButton> colorList;
    public static int eraserWidth;
    /**
     * When true, DrawingView strokes in white and draws the ring around the touch point, and
     * choosing a palette colour calls selectBrush.
     */
    public static boolean eraserMode = false;
    /**
     * Written on every touch event by DrawingView and read by onDraw to place the eraser ring.
     */
    public static float touchX;
    public static float touchY;
    /**
     * Outer radius of the eraser ring; the inner white disc is drawn at 90% of it.
     */
    public static float touchRadius;
    /**
     * Width and height of the drawing view, set in its onSizeChanged; pixelBuffer holds
     * canvasWidth * canvasHeight pixels row by row with a stride of canvasWidth.
     */
    public static int canvasWidth;
    public static int canvasHeight;
    /**
     * Replaced with a new array on every size change, so a reference kept from before a resize no
     * longer matches the page.
     */
    public static int[] pixelBuffer;
    /**
     * SoundEntry loads group 1 names into wildSoundPool, group 2 into petSoundPool and group 3
     * into farmSoundPool, so a sound id plays only in the pool matching its group.
     */
    public static SoundPool wildSoundPool;
    public static SoundPool petSoundPool;
    public static SoundPool farmSoundPool;
    public static SoundPool musicPool;
    public static SoundPool sfxPool;
    public static boolean muted;
    public static int delayMs = 1000;
    public static int flipDelayMs = 500;
    public static int colorCount = 20;
    public static Typeface fontTypeface;
    public static int cardBackResId = R.drawable.memory_wild;
    public static int gridSize = 16;
    public static ArrayList<Integer> pickedCards;

    public static int screenHeight;
    public static int screenMode;
    public static int level;
    public static int gridColumns;
    public static int gridRows;
    public static int pagerWidth;
    public static int pagerHeight;
    public static int rowHeight;
    public static int rowSpacing;
    public static int blockHeight;
    public static int blockWidth;
    public static int currentStreamId;
    public static int targetIndex;
    public static int cardIndex1;
    public static int cardIndex2;
    public static int cardIndex3;
    public static int cardIndex4;

    /**
     * Sound ids, each valid only in the pool that loadSounds loaded it into.
     */
    public static int bearSound;
    public static int camelSound;
    public static int chimpanzeeSound;
    public static int crocodileSound;
    public static int eagleSound;
    public static int elephantSound;
    public static int foxSound;
    public static int frogSound;
    public static int giraffeSound;
    public static int gorillaSound;
    public static int lionSound;
    public static int mooseSound;
    public static int owlSound;
    public static int penguinSound;
    public static int polarBearSound;
    public static int raccoonSound;
    public static int rhinoSound;
    public static int sealSound;
    public static int snakeSound;
    public static int squirrelSound;
    public static int tigerSound;
    public static int whaleSound;
    public static int wolfSound;
    public static int zebraSound;
    public static int canarySound;
    public static int catSound;
    public static int dogSound;
    public static int guineaPigSound;
    public static int hamsterSound;
    public static int kittenSound;
    public static int macawSound;
    public static int mouseSound;
    public static int parakeetSound;
    public static int puppySound;
    public static int rabbitSound;
    public static int chickSound;
    public static int cowSound;
    public static int donkeySound;
    public static int duckSound;
    public static int ducklingSound;
    public static int goatSound;
    public static int gooseSound;
    public static int henSound;
    public static int horseSound;
    public static int lambSound;
    public static int pigSound;
    public static int pigletSound;
    public static int ponySound;
    public static int roosterSound;
    public static int sheepSound;
    public static int farmDogSound;
    public static int turkeySound;
    public static int whichOneIsSound;
    public static int greatSound;
    public static int wellDoneSound;
    public static int greatJobSound;
    public static int noSound1;
    public static int noSound2;
    public static int noSound3;
    public static int memoryFlipSound;
    public static int memoryCorrectSound;
    public static int memorySuccessSound;
    public static int birdsSound1;
    public static int birdsSound2;
    public static int birdsSound3;
    public static int monkeySound;

    public static int scoreA0;
    public static int scoreB0;
    public static int scoreC0;
    public static int scoreD0;
    public static int scoreE0;
    public static int scoreF0;
    public static int scoreG0;
    public static int scoreH0;
    public static int scoreI0;
    public static int scoreJ0;
    public static int scoreK0;
    public static int scoreL0;
    public static int scoreM0;
    public static int scoreN0;
    public static int scoreO0;
    public static int scoreP0;
    public static int scoreQ0;
    public static int scoreR0;
    public static int scoreS0;
    public static int scoreT0;

    public static int scoreA;
    public static int scoreC;
    public static int scoreD;
    public static int scoreG;
    public static int scoreH;
    public static int scoreI;
    public static int scoreJ;

    public static int roundCountA;
    public static int roundCountB;
    public static int roundCountC;
    public static int roundCountD;
    public static int roundCountE;
    public static int roundCountF;
    public static int roundCountG;
    public static int roundCountH;
    public static int roundCountI;
    public static int roundCountJ;
    public static int roundCountK;
    public static int roundCountL;
    public static int roundCountM;
    public static int roundCountN;
    public static int roundCountO;
    public static int roundCountP;
    public static int roundCountQ;
    public static int roundCountR;
    public static int roundCountS;
    public static int roundCountT;
    public static int roundCountU;
    public static int roundCountV;
    public static int roundCountW;
    public static int roundCountX;
    public static int roundCountY;
    public static int roundCountZ;

    public static int roundCountA0;
    public static int roundCountB0;
    public static int roundCountC0;
    public static int roundCountD0;
    public static int roundCountE0;
    public static int roundCountF0;
    public static int roundCountG0;
    public static int roundCountH0;
    public static int roundCountI0;
    public static int roundCountJ0;
    public static int roundCountK0;
    public static int roundCountL0;
    public static int roundCountM0;
    public static int roundCountN0;
    public static int roundCountO0;
    public static int roundCountU0;
    public static int roundCountV0;
    public static int roundCountW0;
    public static int roundCountX0;
    public static int roundCountY0;
    public static int roundCountu;
    public static int roundCountv;
    public static int roundCountw;
    public static int roundCountx;
    public static int roundCounty;
    public static int roundCountz;

    public static int roundCountu0;
    public static int roundCountv0;
    public static int roundCountw0;
    public static int roundCountx0;
    public static int roundCounty0;
    public static int roundCountz0;


    /**
     * Twelve drawable ids; ImageAdapter shows one cell per entry, so the grid's count follows this
     * array's length.
     */
    public static Integer[] imageResIds = new Integer[]{
            R.drawable.bitmap1,
            R.drawable.bitmap2,
            R.drawable.bitmap3,
            R.drawable.bitmap4,
            R.drawable.bitmap5,
            R.drawable.bitmap6,
            R.drawable.bitmap7,
            R.drawable.bitmap8,
            R.drawable.bitmap9,
            R.drawable.bitmap10,
            R.drawable.bitmap11,
            R.drawable.bitmap12 };

    /**
     * SoundEntry.addSound appends to animalSounds for group 1, petSounds for group 2 and
     * farmSounds for group 3, in call order; each list must exist before the first call.
     */
    public static ArrayList<SoundEntry> animalSounds;
    public static ArrayList<SoundEntry> petSounds;
    public static ArrayList<SoundEntry> farmSounds;
    public static ArrayList<SoundEntry> pagerSounds;
    public static ArrayList<SoundEntry> quizSounds;

}
