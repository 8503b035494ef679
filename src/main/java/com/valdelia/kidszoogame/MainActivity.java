/*
 * Builds every screen of the game in code inside one root RelativeLayout during onCreate: the home
 * scene, section menu, animal pager, grid game, sound quiz, drawing panel, picture chooser and
 * three dialogs. It then moves between them by switching visibility and recording the current
 * screen in screenMode. Most shared data lives in static GameState fields, such as sound pools and
 * ids, animal lists, screen sizes, quiz cards and drawing tool settings, which the build methods,
 * the show methods and the touch handler all read and write. onCreate must run loadSounds before
 * any build method, because loadSounds fills in the screen size, metrics, colors and lists those
 * methods use. Timed behaviour runs on one Handler: the idle shake loops, the quiz sequence of
 * cue, animal sound, tap unlock and next round, and the return home after an interstitial opens.
 * Settings that outlive the activity, such as mute, purchase, play count and rating choice, are
 * kept as ints in two SharedPreferences files.
 */
package com.valdelia.kidszoogame;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every view given setOnTouchListener(this) reports to the single onTouch method below. onTouch
 * tells those views apart only by the id each build method sets, so a new button using this
 * listener needs an id that no other such view uses.
 */
public class MainActivity extends FragmentActivity implements View.OnTouchListener {

    public Bitmap promptBitmap;
    public Bitmap tickBitmap;
    public BitmapFactory.Options sampleOptions;
    public BitmapFactory.Options smallOptions;
    /**
     * Set in onCreate when the saved BUY value is above 0, and nothing in this class sets it back
     * to false. While true, the buy button, banners, interstitials and promo are skipped, and the
     * ad height used for layout is 0.
     */
    public Boolean adsRemoved = Boolean.FALSE;
    /**
     * Becomes true when checkSelfPermission reports the write permission as granted or the
     * permission result grants it. saveDrawing and the new-page Yes button stop early while it is
     * false.
     */
    public boolean storageGranted = false;
    /**
     * Read together with adsRemoved only when buildHomeView decides whether the buy button is
     * shown.
     */
    public Boolean adsDisabled = Boolean.FALSE;
    ImageView homeButton;
    ImageView buyButton;
    RelativeLayout headerBar;
    Dialog promoDialog;
    Dialog rateDialog;
    Dialog memoryDialog;
    TextView titleText;
    RelativeLayout root;
    ImageView volumeButton;
    ImageView bellButton;
    ImageView birdsView;
    ImageView monkeyView;
    ImageView butterflyView;
    ImageView elephantView;
    ImageView giraffeView;
    Drawable backgroundDrawable;
    Drawable backgroundDrawable2;
    ImageView wildSectionButton;
    ImageView petSectionButton;
    ImageView farmSectionButton;
    ImageView playSectionButton;
    ImageView chooseSectionButton;
    ImageView drawSectionButton;
    /**
     * Top-level containers, one per screen, which the show methods switch between VISIBLE and
     * GONE.
     */
    ViewGroup sectionMenu;
    ViewGroup pagerContainer;
    ViewPager pager;
    RelativeLayout toolbar;
    ImageView rightArrow;
    ImageView leftArrow;
    ImageView playButton;
    ViewGroup paintContainer;
    RelativeLayout cardFrame1;
    RelativeLayout cardFrame2;
    RelativeLayout cardFrame3;
    RelativeLayout cardFrame4;
    ImageView cardView1;
    ImageView cardView2;
    ImageView cardView3;
    ImageView cardView4;
    ImageView answerView1;
    ImageView answerView2;
    ImageView answerView3;
    ImageView answerView4;
    GridLayout gameGrid;
    ViewGroup quizBoard;
    ViewGroup gameContainer;
    GridView pictureGrid;
    /**
     * Replaced by a new PageAdapter every time the pager screen opens, so it always reflects the
     * current pagerSounds.
     */
    PagerAdapter pagerAdapter;
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    ImageAdapter pictureAdapter;
    /**
     * menuMusic is not set to loop, while loopMusic is set to loop in onCreate. Either can stay
     * null if creation failed there, which is why the resume and pause helpers check for null.
     */
    MediaPlayer menuMusic;
    MediaPlayer loopMusic;
    RecyclerView colorList;
    RelativeLayout overlay;
    /**
     * Banner taken from the activity layout and shown on every screen except drawing. drawBannerAd
     * is the drawing screen's own banner, built in code.
     */
    AdView bannerAd;
    AdView drawBannerAd;
    ImageView fillTool;
    ImageView brushTool;
    ImageView penTool;
    ImageView eraserTool;
    ImageView newPageButton;
    ImageView kidPageButton;
    ImageView savePageButton;
    DisplayMetrics displayMetrics;
    ImageView labelImage;
    ImageView memoryResultImage;
    /**
     * Created in buildDrawPanel. loadPicture sets its overlay bitmap, saveDrawing reads its
     * drawing cache, and onDestroy recycles its image and overlay bitmaps.
     */
    DrawingView canvas;
    /**
     * One Random serves the quiz category and card draws, the target choice, and the choice of
     * praise and "no" sounds.
     */
    Random random = new Random();
    /**
     * Created during activity construction on the main thread, so every posted step runs on the UI
     * thread and may touch views. onDestroy removes everything still queued.
     */
    Handler handler = new Handler();
    /**
     * Reassigned by every preference helper to the file it needs, CHOICE or SCORE. Its value
     * therefore depends on whichever helper ran last.
     */
    SharedPreferences prefs;
    /**
     * Milliseconds between opening the pager and firstPageRunnable playing the first page's sound.
     */
    int initialDelay = 500;
    /**
     * Counts taps on the birds modulo 3 to rotate through the three bird sounds; see the birds
     * case in onTouch.
     */
    int birdsSoundIndex;
    /**
     * Written only by the show methods. toggleMute, onStart, onResume and onBackPressed read it to
     * choose which music to resume and where back leads.
     */
    int screenMode = 0; // 0 home, 1 pager, 2 game grid, 3 quiz, 4 paint, 5 picture grid
    /**
     * Pixel sizes computed when each dialog is built and applied with setLayout right after
     * show(), because the window size is set on the shown dialog.
     */
    int memoryDialogSize;
    int promoDialogSize;
    int rateDialogWidth;
    int rateDialogHeight;
    /**
     * setSoundSet writes it together with pagerSounds and sfxPool, and playAnimalSound picks its
     * branch from it. startQuizRound switches sfxPool without touching this value.
     */
    int soundSet = 1; // 1 wild, 2 pet, 3 farm
    /**
     * Number of stars tapped in the rate dialog, 0 until one is tapped. The Yes button does
     * nothing while it is 0 and treats 4 or 5 as a good rating.
     */
    int rating = 0;
    /**
     * idleRunnable goes home only while this is 0. The back and home handlers reset it to 0 before
     * trying an interstitial.
     */
    int idleCounter = 0;
    /**
     * Delay in ms between the interstitial listener's onAdOpened() callback and idleRunnable.
     */
    int interstitialDelay = 100;
    /**
     * Minimum saved PLAY_COUNT before back on the home screen may offer the rate dialog. With 2,
     * the first launch (count 1) never sees it and the second launch (count 2) can.
     */
    int rateThresholdValue = 2;
    /**
     * Resting y of a tool icon inside the tool bar, set by buildDrawPanel to buttonHeight / 8.
     * liftTool animates a tool back to it and lowerTool moves one to 0.
     */
    int toolLift;

    /**
     * Periods in milliseconds for the monkey, birds and picture-button shake loops. Each runnable
     * reposts itself with its own period.
     */
    long monkeyDelay = 4000L;
    long birdsDelay = 5000L;
    long kidPageDelay = 4000L;

    /**
     * Loaded in loadSounds. The monkey and the picture button use separate Animation objects
     * loaded from the same resource, so each view runs its own instance.
     */
    Animation shakeAnimation;
    Animation rotateAnimation;
    Animation birdsAnimation;
    Animation kidPageAnimation;
    /**
     * Once true, kidPageShakeRunnable stops rescheduling itself. Only loadSounds sets it back to
     * false.
     */
    boolean stopAnimating;
    /**
     * Created in loadInterstitialAd only when ads are not removed. Every method that touches it
     * first returns when adsRemoved is true.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created and set up in onCreate after the home screen is shown. onActivityResult passes
     * results to it and onDestroy disposes it.
     */
    private BillingHelper billing;
    /**
     * Lets back on the home screen open the rate dialog at most once per activity instance, even
     * if the user leaves it without choosing.
     */
    boolean rateShown = false;
    /**
     * Plays page 0 of the freshly set pager after initialDelay. showHomeScreen removes it if the
     * user leaves first.
     */
    final Runnable firstPageRunnable = new Runnable() {
        @Override
        public void run() {
            playPageSound(0);
        }
    };
    /**
     * Second step of a quiz round. It plays the target animal's sound from the pool
     * startQuizRound chose and shows its name. Card taps stay blocked until enableTapRunnable
     * runs flipDelayMs later.
     */
    final Runnable promptRunnable = new Runnable() {
        @Override
        public void run() {

            // Reads the entry startQuizRound chose. quizSounds and sfxPool were replaced together
            // there, so both refer to the same category.
            int soundID = GameState.quizSounds.get(GameState.targetIndex).soundId;
            if (!GameState.muted)
                GameState.sfxPool.play(soundID, 1, 1, 0, 0, 1);

            String soundName = GameState.quizSounds.get(GameState.targetIndex).soundName;
            // The name is shown even when muted, so the quiz still works with sound off.
            titleText.setText(soundName);

            // Taps unlock flipDelayMs after the sound starts, so the child hears the animal before
            // choosing. showHomeScreen removes this step if the quiz is left early.
            handler.postDelayed(enableTapRunnable, GameState.flipDelayMs);

        }
    };
    /**
     * Posted by playCorrectSound after a right answer, so the praise plays for delayMs before new
     * cards are dealt.
     */
    final Runnable nextRoundRunnable = new Runnable() {
        @Override
        public void run() {
            startQuizRound();
        }
    };
    /**
     * Opens the cards to taps. onTouch ignores card taps while GameState.tapsEnabled is false.
     */
    final Runnable enableTapRunnable = new Runnable() {
        @Override
        public void run() {
            GameState.tapsEnabled = true;
        }
    };
    /**
     * Once started, this runs until removed, because each run reposts itself after monkeyDelay.
     * stopAnimations and restartMonkeyAnimation remove it, and startIdleAnimations posts it again.
     */
    final Runnable monkeyShakeRunnable = new Runnable() {
        @Override
        public void run() {

            // Clearing first lets the same Animation start over even if its last run has not
            // finished.
            monkeyView.clearAnimation();
            monkeyView.setAnimation(shakeAnimation);
            monkeyView.startAnimation(shakeAnimation);

            handler.postDelayed(monkeyShakeRunnable, monkeyDelay);

        }
    };
    /**
     * Same self-reposting loop as the monkey, on birdsDelay, and stopped and restarted by the same
     * methods.
     */
    final Runnable birdsShakeRunnable = new Runnable() {
        @Override
        public void run() {

            birdsView.clearAnimation();
            birdsView.setAnimation(birdsAnimation);
            birdsView.startAnimation(birdsAnimation);

            handler.postDelayed(birdsShakeRunnable, birdsDelay);

        }
    };
    /**
     * Shakes kidPageButton every kidPageDelay ms. The stopAnimating check comes before the repost,
     * so setting the flag ends the loop for good.
     */
    final Runnable kidPageShakeRunnable = new Runnable() {
        @Override
        public void run() {

            if(stopAnimating) return;

            kidPageButton.clearAnimation();
            kidPageButton.setAnimation(kidPageAnimation);
            kidPageButton.startAnimation(kidPageAnimation);

            handler.postDelayed(kidPageShakeRunnable, kidPageDelay);

        }
    };
    /**
     * Shows home only while idleCounter is 0; both callers of showInterstitialIfReady set it to 0
     * just before.
     */
    final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {

            if (idleCounter == 0)
                showHomeScreen();

        }
    };

    /**
     * Moves the currently selected tool back to y = toolLift. Tools are bottom-aligned in a
     * container buttonHeight tall, with height iconHeight = buttonHeight - toolLift, so toolLift
     * is their resting y. With selectedTool -1 (no tool yet) this returns without animating.
     */
    private void liftTool() {

        ImageView imageTool = null;

        if (GameState.selectedTool == 0)
            imageTool = fillTool;
        else if (GameState.selectedTool == 1)
            imageTool = brushTool;
        else if (GameState.selectedTool == 2)
            imageTool = penTool;
        else if (GameState.selectedTool == 3)
            imageTool = eraserTool;
        else
            return;

        // With a 1080 px wide screen, buildDrawPanel gives toolLift 270 / 8 = 33. This call
        // therefore moves the old tool back down to y 33 over 200 ms.
        ObjectAnimator a0 = ObjectAnimator.ofFloat(imageTool, "y", toolLift);
        a0.setDuration(200);
        a0.start();
    }

    /**
     * Raises the selected tool to y = 0, toolLift pixels above its resting place. Callers run
     * liftTool on the old selection, change GameState.selectedTool, then call this.
     */
    private void lowerTool() {

        ImageView imageTool = null;

        if (GameState.selectedTool == 0)
            imageTool = fillTool;
        else if (GameState.selectedTool == 1)
            imageTool = brushTool;
        else if (GameState.selectedTool == 2)
            imageTool = penTool;
        else if (GameState.selectedTool == 3)
            imageTool = eraserTool;
        else
            return;

        // y 0 is the top of the tool bar, so the chosen tool stands toolLift pixels higher than
        // the others. The animation takes 200 ms, as in liftTool.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(imageTool, "y", 0);
        a1.setDuration(200);
        a1.start();

    }

    /**
     * Sizes are fractions of the screen. For 1080 x 1920: header 1920 / 14 = 137 px, buttons 137 *
     * 2 / 3 = 91 px, title text 95 px, side margin 27 px. The birds image is 192 px tall and 192 *
     * 32 / 21 = 292 px wide, placed 307 px above the bottom and 67 px from the left.
     */
    private void buildHomeView() {

        int h = GameState.screenHeight;
        int w = GameState.screenWidth;

        int headerBarHeight = h / 14;
        int barMargin = w / 40;
        int buttonHeight = headerBarHeight * 2 / 3;
        int textHeight = headerBarHeight * 7 / 10;

        int birdsViewHeight = h / 10;
        int birdsViewWidth = birdsViewHeight * 32 / 21;

        int birdsViewBottom = (int) (h * 0.16);
        int birdsViewLeft = w / 16;

        int monkeyViewHeight = h / 20;
        int monkeyViewWidth = monkeyViewHeight * 19 / 25;
        int monkeyViewBottom = (int) (h * 0.19);
        int monkeyViewRight = (int) (w * 0.33);

        int butterflyViewHeight = h / 15;
        int butterflyViewWidth = butterflyViewHeight * 19 / 21;
        int butterflyViewBottom = (int) (h * 0.23);
        int butterflyViewRight = (int) (w * 0.22);

        int elephantViewHeight = h / 12;
        int elephantViewWidth = elephantViewHeight * 38 / 25;
        int elephantViewBottom = (int) (h * 0.13);
        int elephantViewRight = (int) (w * 0.32);

        // Each animal keeps its image ratio because its width is derived from its height, and it
        // is pinned by bottom and right margins taken as fractions of the screen. For example, the
        // giraffe is 1920 / 7 = 274 px tall and 274 * 9 / 13 = 189 px wide.
        int giraffeViewHeight = h / 7;
        int giraffeViewWidth = giraffeViewHeight * 9 / 13;
        int giraffeViewBottom = (int) (h * 0.13);
        int giraffeViewRight = (int) (w * 0.04);

        headerBar = new RelativeLayout(this);
        // Ids 601 to 610 are also set on views in buildRateDialog. Those views live in another
        // parent, and the ones matching onTouch's cases have their own listeners, so only the
        // views here reach onTouch with these ids.
        headerBar.setId(601);
        headerBar.setBackgroundColor(getResources().getColor(R.color.white));

        homeButton = new ImageView(this);
        homeButton.setId(602);
        homeButton.setImageResource(R.drawable.home);
        homeButton.setOnTouchListener(this);

        buyButton = new ImageView(this);
        buyButton.setId(603);
        buyButton.setImageResource(R.drawable.buy);
        buyButton.setOnTouchListener(this);

        // Purchased or disabled ads hide the buy button for the whole activity, since nothing else
        // in this class changes its visibility.
        if ((adsRemoved) || (adsDisabled))
            buyButton.setVisibility(View.GONE);
        else
            buyButton.setVisibility(View.VISIBLE);

        titleText = new TextView(this);
        titleText.setId(604);
        titleText.setTypeface(GameState.fontTypeface);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight);
        titleText.setTextColor(getResources().getColor(R.color.brown_));
        titleText.setGravity(Gravity.CENTER);

        volumeButton = new ImageView(this);
        volumeButton.setId(605);
        volumeButton.setImageResource(R.drawable.volume_on);
        volumeButton.setOnTouchListener(this);

        // The bell has no touch listener. showAnimalMark switches it between visible and invisible
        // for each pager page, and the game and quiz screens hide it.
        bellButton = new ImageView(this);
        bellButton.setId(606);
        bellButton.setImageResource(R.drawable.bell);

        birdsView = new ImageView(this);
        birdsView.setId(607);
        birdsView.setImageResource(R.drawable.main_birds);
        birdsView.setOnTouchListener(this);

        monkeyView = new ImageView(this);
        monkeyView.setId(608);
        monkeyView.setImageResource(R.drawable.main_monkey);
        monkeyView.setOnTouchListener(this);

        butterflyView = new ImageView(this);
        butterflyView.setId(609);
        butterflyView.setImageResource(R.drawable.main_butterfly);
        butterflyView.setOnTouchListener(this);

        elephantView = new ImageView(this);
        elephantView.setId(610);
        elephantView.setImageResource(R.drawable.main_elephant);
        elephantView.setOnTouchListener(this);

        giraffeView = new ImageView(this);
        giraffeView.setId(611);
        giraffeView.setImageResource(R.drawable.main_giraffe);
        giraffeView.setOnTouchListener(this);

        // parameters
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerBarHeight);
        params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(buttonHeight, buttonHeight);
        params1.setMargins(barMargin, 0, 0, 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(buttonHeight, buttonHeight);
        params2.setMargins(barMargin, 0, 0, 0);
        params2.addRule(RelativeLayout.RIGHT_OF, homeButton.getId());
        params2.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(buttonHeight, buttonHeight);
        params3.setMargins(0, 0, barMargin, 0);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);

        // The title is centered in the header and the bell is placed right of it, so the bell
        // follows the end of the current animal name.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.RIGHT_OF, titleText.getId());

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(birdsViewWidth, birdsViewHeight);
        params6.setMargins(birdsViewLeft, 0, 0, birdsViewBottom);
        params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(monkeyViewWidth, monkeyViewHeight);
        params7.setMargins(0, 0, monkeyViewRight, monkeyViewBottom);
        params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(butterflyViewWidth, butterflyViewHeight);
        params8.setMargins(0, 0, butterflyViewRight, butterflyViewBottom);
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(elephantViewWidth, elephantViewHeight);
        params9.setMargins(0, 0, elephantViewRight, elephantViewBottom);
        params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(giraffeViewWidth, giraffeViewHeight);
        params10.setMargins(0, 0, giraffeViewRight, giraffeViewBottom);
        params10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        headerBar.setLayoutParams(params0);
        homeButton.setLayoutParams(params1);
        buyButton.setLayoutParams(params2);
        volumeButton.setLayoutParams(params3);
        titleText.setLayoutParams(params4);
        bellButton.setLayoutParams(params5);
        birdsView.setLayoutParams(params6);
        monkeyView.setLayoutParams(params7);
        butterflyView.setLayoutParams(params8);
        elephantView.setLayoutParams(params9);
        giraffeView.setLayoutParams(params10);

        headerBar.addView(homeButton);
        headerBar.addView(buyButton);
        headerBar.addView(titleText);
        headerBar.addView(volumeButton);
        headerBar.addView(bellButton);
        // Children added later are drawn above earlier ones, so the monkey, added last, sits on
        // top of the other home animals. Every later build method also adds its screen to this
        // same root.
        root.addView(headerBar);
        root.addView(birdsView);
        root.addView(butterflyView);
        root.addView(elephantView);
        root.addView(giraffeView);
        root.addView(monkeyView);

    }

    /**
     * Called with a picture grid position. The overlay is stretched to the canvas size in both
     * directions rather than fitted. For example, an 800 x 600 picture on a 1080 x 1436 canvas
     * gets a width scale of 1.35 and a height scale of about 2.39, giving about 1080 x 1436 after
     * truncation to int.
     */
    private void loadPicture(int i) {

        int resID = GameState.imageResIds[i];

        canvas.overlay = BitmapFactory.decodeResource(getResources(), resID);

        // scale the picture to the canvas size
        double heightScale = (double) GameState.canvasHeight / canvas.overlay.getHeight();
        double widthScale = (double) GameState.canvasWidth / canvas.overlay.getWidth();

        int dwidth = (int) (widthScale * canvas.overlay.getWidth());
        int dheight = (int) (heightScale * canvas.overlay.getHeight());

        canvas.overlay = Bitmap.createScaledBitmap(canvas.overlay, dwidth, dheight, true);
        // Runs after the new overlay is set. showPaintScreen follows, so picking a picture always
        // lands on the drawing screen.
        canvas.clearDrawing();

        showPaintScreen();

    }

    /**
     * Saves the canvas as an image. Without storage permission it only requests it and returns;
     * onRequestPermissionsResult calls this again once permission is granted. A failed save shows
     * the save_failed message.
     */
    private void saveDrawing() {

        // The permission request is asynchronous. On first use this returns with storageGranted
        // false, and the save happens later from onRequestPermissionsResult.
        checkStoragePermission();

        if (!storageGranted)
            return;

        // Enables the view's drawing cache so getDrawingCache returns a bitmap of the canvas as
        // drawn. The cache is destroyed afterwards whether or not the save worked.
        canvas.setDrawingCacheEnabled(true);

        try {
            ImageSaver.saveImage(getContentResolver(), canvas.getDrawingCache(), "drawing", "storage");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_failed), Toast.LENGTH_LONG).show();
        }

        canvas.destroyDrawingCache();

    }

    /**
     * GameState.muted being true means sound is off throughout this class. In that state
     * the mute icon shows, MUTE is saved as 1, both players pause, playAnimalSound, playPageSound
     * and the resume methods do nothing, and no other sound plays. Unmuting resumes only the music
     * for the current screen: menu music on home, loop music on game, quiz and paint, and none on
     * the pager or picture grid.
     */
    public void toggleMute() {

        GameState.muted = !GameState.muted;

        if (GameState.muted) {

            volumeButton.setImageResource(R.drawable.mute);
            saveMute(1);
            pauseMenuMusic();
            pauseLoopMusic();

        } else {

            volumeButton.setImageResource(R.drawable.volume_on);
            saveMute(0);

            if (screenMode == 0)
                resumeMenuMusic();
            else if ((screenMode == 2) || (screenMode == 3) || (screenMode == 4))
                resumeLoopMusic();

        }

    }

    public void showMemoryResult() {

        // Odd levels show the excellent image and even levels the incredible one; for example,
        // level 3 gives excellent and level 4 incredible.
        if (GameState.level % 2 == 1)
            Glide.with(this).load(R.drawable.memory_excellent).into(memoryResultImage);
        else
            Glide.with(this).load(R.drawable.memory_incredible).into(memoryResultImage);

        // setLayout comes after show() so the size applies to the shown window. The size is the
        // square computed in buildMemoryDialog, half the screen width.
        memoryDialog.show();
        memoryDialog.getWindow().setLayout(memoryDialogSize, memoryDialogSize);

    }

    public void dismissMemoryDialog() {

        memoryDialog.dismiss();

    }

    /**
     * Inflates the custom toast layout and shows the successful text a third of the screen above
     * the bottom, e.g. 640 px up on a 1920 px screen. The rate dialog's Yes uses it for ratings of
     * 3 or less.
     */
    public void showSuccessToast() {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_container));

        TextView text = layout.findViewById(R.id.text);
        text.setText(getResources().getText(R.string.successful));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, GameState.screenHeight / 3);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    public void playCorrectSound() {

        // Chooses one of three praise sounds with equal chance. They play on musicPool, which is
        // separate from the animal pools, so praise and animal sounds use different streams.
        int i = random.nextInt(3);
        int soundID;

        if (i == 0)
            soundID = GameState.wellDoneSound;
        else if (i == 1)
            soundID = GameState.greatSound;
        else
            soundID = GameState.greatJobSound;

        if (!GameState.muted)
            GameState.musicPool.play(soundID, 1, 1, 0, 0, 1);
        // The next round is scheduled and taps are closed even when muted, so quiz timing is the
        // same with sound off. The next round's enableTapRunnable reopens taps.
        handler.postDelayed(nextRoundRunnable, GameState.delayMs);
        GameState.tapsEnabled = false;

    }

    public void playAnimalSound(int n) {

        int sound;

        // Returns before choosing a sound, so currentStreamId keeps the previous stream while
        // muted.
        if (GameState.muted) return;

        // n is the pager position. Branch numbers follow the order of loadAnimalItems within each
        // category and skip entries that have no sound loaded in loadSounds. For example, wild
        // position 15 (shark) and 21 (kangaroo) return without playing.
        if (soundSet == 1) {

            if (n == 0)
                sound = GameState.sfxPool.play(GameState.tigerSound, 1, 1, 0, 0, 1);
            else if (n == 1)
                sound = GameState.sfxPool.play(GameState.lionSound, 1, 1, 0, 0, 1);
            else if (n == 2)
                sound = GameState.sfxPool.play(GameState.elephantSound, 1, 1, 0, 0, 1);
            else if (n == 3)
                sound = GameState.sfxPool.play(GameState.giraffeSound, 1, 1, 0, 0, 1);
            else if (n == 4)
                sound = GameState.sfxPool.play(GameState.crocodileSound, 1, 1, 0, 0, 1);
            else if (n == 5)
                sound = GameState.sfxPool.play(GameState.gorillaSound, 1, 1, 0, 0, 1);
            else if (n == 6)
                sound = GameState.sfxPool.play(GameState.chimpanzeeSound, 1, 1, 0, 0, 1);
            else if (n == 7)
                sound = GameState.sfxPool.play(GameState.zebraSound, 1, 1, 0, 0, 1);
            else if (n == 8)
                sound = GameState.sfxPool.play(GameState.bearSound, 1, 1, 0, 0, 1);
            else if (n == 9)
                sound = GameState.sfxPool.play(GameState.wolfSound, 1, 1, 0, 0, 1);
            else if (n == 10)
                sound = GameState.sfxPool.play(GameState.foxSound, 1, 1, 0, 0, 1);
            else if (n == 11)
                sound = GameState.sfxPool.play(GameState.snakeSound, 1, 1, 0, 0, 1);
            else if (n == 12)
                sound = GameState.sfxPool.play(GameState.rhinoSound, 1, 1, 0, 0, 1);
            else if (n == 13)
                sound = GameState.sfxPool.play(GameState.mooseSound, 1, 1, 0, 0, 1);
            else if (n == 14)
                sound = GameState.sfxPool.play(GameState.eagleSound, 1, 1, 0, 0, 1);
            else if (n == 16)
                sound = GameState.sfxPool.play(GameState.penguinSound, 1, 1, 0, 0, 1);
            else if (n == 17)
                sound = GameState.sfxPool.play(GameState.polarBearSound, 1, 1, 0, 0, 1);
            else if (n == 18)
                sound = GameState.sfxPool.play(GameState.sealSound, 1, 1, 0, 0, 1);
            else if (n == 19)
                sound = GameState.sfxPool.play(GameState.whaleSound, 1, 1, 0, 0, 1);
            else if (n == 20)
                sound = GameState.sfxPool.play(GameState.camelSound, 1, 1, 0, 0, 1);
            else if (n == 22)
                sound = GameState.sfxPool.play(GameState.raccoonSound, 1, 1, 0, 0, 1);
            else if (n == 23)
                sound = GameState.sfxPool.play(GameState.squirrelSound, 1, 1, 0, 0, 1);
            else if (n == 24)
                sound = GameState.sfxPool.play(GameState.frogSound, 1, 1, 0, 0, 1);
            else if (n == 27)
                sound = GameState.sfxPool.play(GameState.owlSound, 1, 1, 0, 0, 1);
            else
                return;

        } else if (soundSet == 2) {

            // In the pet set, position 4 (goldfish) has no branch and returns silently.
            if (n == 0)
                sound = GameState.sfxPool.play(GameState.parakeetSound, 1, 1, 0, 0, 1);
            else if (n == 1)
                sound = GameState.sfxPool.play(GameState.catSound, 1, 1, 0, 0, 1);
            else if (n == 2)
                sound = GameState.sfxPool.play(GameState.dogSound, 1, 1, 0, 0, 1);
            else if (n == 3)
                sound = GameState.sfxPool.play(GameState.canarySound, 1, 1, 0, 0, 1);
            else if (n == 5)
                sound = GameState.sfxPool.play(GameState.guineaPigSound, 1, 1, 0, 0, 1);
            else if (n == 6)
                sound = GameState.sfxPool.play(GameState.hamsterSound, 1, 1, 0, 0, 1);
            else if (n == 7)
                sound = GameState.sfxPool.play(GameState.kittenSound, 1, 1, 0, 0, 1);
            else if (n == 8)
                sound = GameState.sfxPool.play(GameState.puppySound, 1, 1, 0, 0, 1);
            else if (n == 9)
                sound = GameState.sfxPool.play(GameState.macawSound, 1, 1, 0, 0, 1);
            else if (n == 10)
                sound = GameState.sfxPool.play(GameState.mouseSound, 1, 1, 0, 0, 1);
            else if (n == 11)
                sound = GameState.sfxPool.play(GameState.rabbitSound, 1, 1, 0, 0, 1);
            else
                return;

        } else if (soundSet == 3) {

            // Farm positions 13, 15 and 17 (foal, calf, sheepdog) return silently; the other
            // positions follow loadAnimalItems order.
            if (n == 0)
                sound = GameState.sfxPool.play(GameState.cowSound, 1, 1, 0, 0, 1);
            else if (n == 1)
                sound = GameState.sfxPool.play(GameState.sheepSound, 1, 1, 0, 0, 1);
            else if (n == 2)
                sound = GameState.sfxPool.play(GameState.donkeySound, 1, 1, 0, 0, 1);
            else if (n == 3)
                sound = GameState.sfxPool.play(GameState.pigSound, 1, 1, 0, 0, 1);
            else if (n == 4)
                sound = GameState.sfxPool.play(GameState.horseSound, 1, 1, 0, 0, 1);
            else if (n == 5)
                sound = GameState.sfxPool.play(GameState.goatSound, 1, 1, 0, 0, 1);
            else if (n == 6)
                sound = GameState.sfxPool.play(GameState.henSound, 1, 1, 0, 0, 1);
            else if (n == 7)
                sound = GameState.sfxPool.play(GameState.roosterSound, 1, 1, 0, 0, 1);
            else if (n == 8)
                sound = GameState.sfxPool.play(GameState.duckSound, 1, 1, 0, 0, 1);
            else if (n == 9)
                sound = GameState.sfxPool.play(GameState.gooseSound, 1, 1, 0, 0, 1);
            else if (n == 10)
                sound = GameState.sfxPool.play(GameState.ponySound, 1, 1, 0, 0, 1);
            else if (n == 11)
                sound = GameState.sfxPool.play(GameState.chickSound, 1, 1, 0, 0, 1);
            else if (n == 12)
                sound = GameState.sfxPool.play(GameState.ducklingSound, 1, 1, 0, 0, 1);
            else if (n == 14)
                sound = GameState.sfxPool.play(GameState.lambSound, 1, 1, 0, 0, 1);
            else if (n == 16)
                sound = GameState.sfxPool.play(GameState.pigletSound, 1, 1, 0, 0, 1);
            else if (n == 18)
                sound = GameState.sfxPool.play(GameState.turkeySound, 1, 1, 0, 0, 1);
            else
                return;

        } else
            return;

        // Kept so showHomeScreen can stop this stream when the user goes home.
        GameState.currentStreamId = sound;

    }

    /**
     * Yes hands off to the billing helper's purchase flow, and No only closes the dialog.
     * onActivityResult passes activity results back to the same helper.
     */
    public void showRemoveAdsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.remove_ads).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                billing.purchase();

            }
        }).setNegativeButton(R.string.no, null);

        builder.create().show();

    }

    /**
     * Colours the first i stars yellow and the rest gray, and records i as the rating. Values 1 to
     * 4 reach the shared line that grays star5; 5 colours all five and returns first. Any other
     * value is stored but changes no star. For example, setRatingStars(3) makes stars 1 to 3
     * yellow and 4 and 5 gray.
     */
    public void setRatingStars(int i) {

        rating = i;

        if (i == 1) {

            star1.setImageResource(R.drawable.star_yellow);
            star2.setImageResource(R.drawable.star_gray);
            star3.setImageResource(R.drawable.star_gray);
            star4.setImageResource(R.drawable.star_gray);

        } else if (i == 2) {

            star1.setImageResource(R.drawable.star_yellow);
            star2.setImageResource(R.drawable.star_yellow);
            star3.setImageResource(R.drawable.star_gray);
            star4.setImageResource(R.drawable.star_gray);

        } else if (i == 3) {

            star1.setImageResource(R.drawable.star_yellow);
            star2.setImageResource(R.drawable.star_yellow);
            star3.setImageResource(R.drawable.star_yellow);
            star4.setImageResource(R.drawable.star_gray);

        } else if (i == 4) {

            star1.setImageResource(R.drawable.star_yellow);
            star2.setImageResource(R.drawable.star_yellow);
            star3.setImageResource(R.drawable.star_yellow);
            star4.setImageResource(R.drawable.star_yellow);

        } else if (i == 5) {

            star1.setImageResource(R.drawable.star_yellow);
            star2.setImageResource(R.drawable.star_yellow);
            star3.setImageResource(R.drawable.star_yellow);
            star4.setImageResource(R.drawable.star_yellow);
            star5.setImageResource(R.drawable.star_yellow);

            return;

        } else {

            return;

        }

        star5.setImageResource(R.drawable.star_gray);

    }

    /**
     * For a 1080 x 1920 screen at density 3: palette 1080 / 7 = 154 px, tool button width 180,
     * bottomButton 90, buttonHeight 270, toolLift 33, icon height 237, icon gap 19, page buttons
     * 135 px. The canvas gets what is left: 1920 - (154 + 270 - 90 + 150) = 1436 px with a 150 px
     * banner.
     */
    public void buildDrawPanel() {

        paintContainer = new RelativeLayout(this);
        paintContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg3));

        RelativeLayout.LayoutParams params0, params1, params2, params3, params4, params5, params6, params7, params8, params9, params10, params11, params14;

        int buttonWidth, buttonHeight, iconHeight, pageRowHeight, pageButtonSize, pageButtonLift;

        int leftButton;

        int bottomButton;

        int toolHeight = GameState.screenWidth / 7;

        GameState.paletteHeight = toolHeight;

        int drawHeight = 0;

        int adHeight;

        buttonWidth = GameState.screenWidth / 6;
        bottomButton = buttonWidth / 2;
        buttonHeight = buttonWidth + bottomButton;
        toolLift = buttonHeight / 8;
        iconHeight = buttonHeight - toolLift;
        leftButton = iconHeight / 12;
        pageRowHeight = buttonHeight - bottomButton;
        pageButtonSize = pageRowHeight * 3 / 4;
        pageButtonLift = pageRowHeight / 8;

        // Holds the screen height in dp. For example, 1920 px at density 3 is 640 dp, which is at
        // or below 720, so 50 dp = 150 px is reserved for the banner; taller screens reserve 90
        // dp.
        float scaledDensity = GameState.screenHeight / displayMetrics.density;

        if (!adsRemoved) {
            if (scaledDensity > 720)
                adHeight = (int) Math.ceil(90 * displayMetrics.density);
            else
                adHeight = (int) Math.ceil(50 * displayMetrics.density);
        } else {
            adHeight = 0;
        }

        // Only buttonHeight - bottomButton of the tool bar is on screen because its bottom margin
        // is negative. The canvas height therefore subtracts that visible part, the palette and
        // the banner.
        drawHeight = GameState.screenHeight - (toolHeight + buttonHeight - bottomButton + drawHeight + adHeight);

        RelativeLayout toolContainer = new RelativeLayout(this);
        toolContainer.setId(501);

        fillTool = new ImageView(this);
        fillTool.setId(502);
        fillTool.setImageResource(R.drawable.fill_green);
        fillTool.setOnTouchListener(this);

        brushTool = new ImageView(this);
        brushTool.setId(503);
        brushTool.setImageResource(R.drawable.brush_green);
        brushTool.setOnTouchListener(this);

        penTool = new ImageView(this);
        penTool.setId(504);
        penTool.setImageResource(R.drawable.pen_green);
        penTool.setOnTouchListener(this);

        eraserTool = new ImageView(this);
        eraserTool.setId(505);
        eraserTool.setImageResource(R.drawable.eraser);
        eraserTool.setOnTouchListener(this);

        // Zero-size anchor at the bottom center. Tools chain leftward from it and page buttons
        // chain rightward, keeping both groups around the middle.
        ImageView toolAnchor = new ImageView(this);
        toolAnchor.setId(506);

        newPageButton = new ImageView(this);
        newPageButton.setId(507);
        newPageButton.setImageResource(R.drawable.new_page);
        newPageButton.setOnTouchListener(this);

        savePageButton = new ImageView(this);
        savePageButton.setId(508);
        savePageButton.setImageResource(R.drawable.save_page);
        savePageButton.setOnTouchListener(this);

        kidPageButton = new ImageView(this);
        kidPageButton.setId(509);
        kidPageButton.setImageResource(R.drawable.kid_page);
        kidPageButton.setOnTouchListener(this);

        canvas = new DrawingView(this);
        canvas.setId(510);
        canvas.setBackgroundColor(getResources().getColor(R.color.white));

        // drawBannerAd is created only here and only without purchase. Otherwise it stays null and
        // the addView below is skipped.
        if (!adsRemoved) {

            drawBannerAd = new AdView(this);
            drawBannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            drawBannerAd.setAdSize(AdSize.SMART_BANNER);

            RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params16.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params16.addRule(RelativeLayout.CENTER_HORIZONTAL);
            drawBannerAd.setLayoutParams(params16);

            drawBannerAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());

        }

        RelativeLayout paletteContainer = new RelativeLayout(this);

        colorList = new RecyclerView(this);
        colorList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);

        // Uses GameState.colorList, which loadSounds builds, so loadSounds must have run before
        // this.
        ColorPaletteAdapter colorPaletteAdapter = new ColorPaletteAdapter(this, GameState.colorList);
        colorList.setAdapter(colorPaletteAdapter);

        params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        // The negative bottom margin pushes bottomButton pixels of the tool bar below the screen
        // edge. A resting tool (y 33 to 270) shows 147 px of its 237, while a raised one (y 0 to
        // 237) shows 180.
        params1.setMargins(0, 0, 0, -bottomButton);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Icons are 2/5 as wide as they are tall, e.g. 237 * 2 / 5 = 94 px.
        int fillWidth = iconHeight * 2 / 5;

        // Together with the setLayoutParams calls below, these rules put fill left of pen, pen
        // left of brush, brush left of eraser and eraser left of the anchor. The row reads fill,
        // pen, brush, eraser from left to right.
        params2 = new RelativeLayout.LayoutParams(fillWidth, iconHeight);
        params2.setMargins(leftButton, 0, leftButton, 0);
        params2.addRule(RelativeLayout.LEFT_OF, penTool.getId());
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params3 = new RelativeLayout.LayoutParams(fillWidth, iconHeight);
        params3.setMargins(leftButton, 0, leftButton, 0);
        params3.addRule(RelativeLayout.LEFT_OF, brushTool.getId());
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params4 = new RelativeLayout.LayoutParams(fillWidth, iconHeight);
        params4.setMargins(leftButton, 0, leftButton, 0);
        params4.addRule(RelativeLayout.LEFT_OF, eraserTool.getId());
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params5 = new RelativeLayout.LayoutParams(fillWidth, iconHeight);
        params5.setMargins(leftButton, 0, leftButton, 0);
        params5.addRule(RelativeLayout.LEFT_OF, toolAnchor.getId());
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params6 = new RelativeLayout.LayoutParams(0, 0);
        params6.addRule(RelativeLayout.CENTER_IN_PARENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params7 = new RelativeLayout.LayoutParams(pageButtonSize, pageButtonSize);
        // Raised by bottomButton so the page buttons sit fully in the visible part of the bar,
        // plus pageButtonLift. For example, 90 + 180 / 8 = 112 px above the bar's bottom edge.
        params7.setMargins(leftButton, 0, leftButton, bottomButton + pageButtonLift);
        params7.addRule(RelativeLayout.RIGHT_OF, toolAnchor.getId());
        params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params8 = new RelativeLayout.LayoutParams(pageButtonSize, pageButtonSize);
        params8.setMargins(leftButton, 0, leftButton, bottomButton + pageButtonLift);
        params8.addRule(RelativeLayout.RIGHT_OF, newPageButton.getId());
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params9 = new RelativeLayout.LayoutParams(pageButtonSize, pageButtonSize);
        params9.setMargins(leftButton, 0, leftButton, bottomButton + pageButtonLift);
        params9.addRule(RelativeLayout.RIGHT_OF, savePageButton.getId());
        params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Stacks upward from the bottom: the canvas sits above the tool bar and the palette above
        // the canvas. The draw banner, when present, is aligned to the top.
        params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, drawHeight);
        params10.addRule(RelativeLayout.ABOVE, toolContainer.getId());

        params11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolHeight);
        params11.addRule(RelativeLayout.ABOVE, canvas.getId());

        params14 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params14.addRule(RelativeLayout.CENTER_IN_PARENT);

        paintContainer.setLayoutParams(params0);
        toolContainer.setLayoutParams(params1);
        fillTool.setLayoutParams(params2);
        penTool.setLayoutParams(params3);
        brushTool.setLayoutParams(params4);
        eraserTool.setLayoutParams(params5);
        toolAnchor.setLayoutParams(params6);
        newPageButton.setLayoutParams(params7);
        savePageButton.setLayoutParams(params8);
        kidPageButton.setLayoutParams(params9);
        canvas.setLayoutParams(params10);
        paletteContainer.setLayoutParams(params11);
        colorList.setLayoutParams(params14);

        paletteContainer.addView(colorList);

        toolContainer.addView(fillTool);
        toolContainer.addView(penTool);
        toolContainer.addView(brushTool);
        toolContainer.addView(eraserTool);
        toolContainer.addView(toolAnchor);
        toolContainer.addView(newPageButton);
        toolContainer.addView(savePageButton);
        toolContainer.addView(kidPageButton);

        paintContainer.addView(toolContainer);
        paintContainer.addView(canvas);
        paintContainer.addView(paletteContainer);

        if (drawBannerAd != null)
            paintContainer.addView(drawBannerAd);

        root.addView(paintContainer);

    }

    /**
     * Posts both loops once. showHomeScreen calls this only when the animals were hidden, because
     * posting a loop that is already running would make it run twice per period.
     */
    public void startIdleAnimations() {
        handler.postDelayed(monkeyShakeRunnable, monkeyDelay);
        handler.postDelayed(birdsShakeRunnable, birdsDelay);
    }

    /**
     * For a 1080 px wide screen, pw is 150. The banner is 900 x 750, and the close and accept
     * images are 450 x 150 each below it, filling the 900 px square the dialog is later sized to.
     */
    public void buildPromoDialog() {

        int pw = (GameState.screenWidth * 5) / 36;
        int ph = pw * 5;
        int pl = pw * 6;
        int plm = pl / 2;

        promoDialogSize = pl;
        promoDialog = new Dialog(this);
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout promoGroup = new RelativeLayout(this);

        ImageView close = new ImageView(this);
        close.setId(101);
        close.setPadding(0, 0, 0, 0);
        close.setImageBitmap(PromoHelper.closeBitmap);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing the promo counts one more NO and finishes the activity.
                incrementNoCount();
                finish();

            }
        });

        ImageView yes = new ImageView(this);
        yes.setId(102);
        yes.setPadding(0, 0, 0, 0);
        yes.setImageBitmap(PromoHelper.acceptBitmap);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The choice is saved and the activity finished before the link intent starts.
                // finish() only schedules the close, so startActivity still runs from here.
                saveChoiceType(1);
                finish();

                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(PromoHelper.promoUrl));
                startActivity(i);

            }
        });

        ImageView main = new ImageView(this);
        main.setId(103);
        main.setImageBitmap(PromoHelper.bannerBitmap);
        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveChoiceType(1);
                finish();

                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(PromoHelper.promoUrl));
                startActivity(i);

            }
        });

        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(pl, pl);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(pl, ph);
        params1.setMargins(0, 0, 0, 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(plm, pw);
        params2.setMargins(0, 0, 0, 0);
        params2.addRule(RelativeLayout.BELOW, main.getId());
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(plm, pw);
        params3.setMargins(0, 0, 0, 0);
        params3.addRule(RelativeLayout.BELOW, main.getId());
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        promoGroup.setLayoutParams(params0);
        main.setLayoutParams(params1);
        close.setLayoutParams(params2);
        yes.setLayoutParams(params3);

        promoGroup.addView(main);
        promoGroup.addView(close);
        promoGroup.addView(yes);

        promoDialog.setContentView(promoGroup);
        promoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Sizes the grid as a centered square screenWidth wide. resizeGameGrid later changes it to fit
     * the current columns and rows.
     */
    public void buildGameGrid() {

        // params

        RelativeLayout.LayoutParams params0;
        RelativeLayout.LayoutParams params1;

        // views

        gameContainer = new RelativeLayout(this);
        GameState.gridSize = GameState.screenWidth;

        gameGrid = new GridLayout(this);
        gameGrid.setId(301);

        // parameters

        params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        params1 = new RelativeLayout.LayoutParams(GameState.gridSize, GameState.gridSize);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        gameContainer.setLayoutParams(params0);
        gameGrid.setLayoutParams(params1);

        gameContainer.addView(gameGrid);
        root.addView(gameContainer);

    }

    /**
     * Starts the loop only when it exists, is not already playing, and sound is on (muted
     * false).
     */
    public void resumeLoopMusic() {

        if (loopMusic != null)
            if (!loopMusic.isPlaying()) {
                if (!GameState.muted)
                    loopMusic.start();
            }
    }

    public void buildPictureGrid() {

        RelativeLayout.LayoutParams params0;
        // Gaps are a twentieth of the screen width, 54 px on a 1080 px screen. AUTO_FIT leaves the
        // number of columns to the GridView.
        int hSpacing = GameState.screenWidth / 20;
        int vSpacing = hSpacing;

        int adHeight;

        // Same banner reservation as buildDrawPanel: 50 dp or 90 dp depending on screen height in
        // dp, or none after purchase.
        float scaledDensity = GameState.screenHeight / displayMetrics.density;

        if (!adsRemoved) {
            if (scaledDensity > 720)
                adHeight = (int) Math.ceil(90 * displayMetrics.density);
            else
                adHeight = (int) Math.ceil(50 * displayMetrics.density);
        } else {
            adHeight = 0;
        }

        pictureGrid = new GridView(this);
        pictureGrid.setNumColumns(GridView.AUTO_FIT);
        pictureGrid.setGravity(Gravity.CENTER);
        pictureGrid.setHorizontalSpacing(hSpacing);
        pictureGrid.setVerticalSpacing(vSpacing);
        pictureGrid.setFastScrollEnabled(true);
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {

                // Goes straight to loadPicture without the new-page question used by the new-page
                // button.
                loadPicture(position);

            }
        });
        pictureAdapter = new ImageAdapter(this);
        pictureGrid.setAdapter(pictureAdapter);
        pictureGrid.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg3));

        // Leaves adHeight pixels below the grid free.
        params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, GameState.screenHeight - adHeight);
        pictureGrid.setLayoutParams(params0);
        root.addView(pictureGrid);

    }

    /**
     * Same checks as resumeLoopMusic, applied to the menu music.
     */
    public void resumeMenuMusic() {

        if (menuMusic != null)
            if (!menuMusic.isPlaying()) {
                if (!GameState.muted)
                    menuMusic.start();
            }
    }

    /**
     * One interstitial object exists per activity. onAdClosed requests a new ad at once so a later
     * showInterstitialIfReady can have one ready.
     */
    public void loadInterstitialAd() {

        if (adsRemoved) return;

        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest();
            }

            // onAdOpened() leads back to home through idleRunnable after interstitialDelay ms.
            // Callers of showInterstitialIfReady depend on this, since they do not show home
            // themselves when an ad was shown.
            @Override
            public void onAdOpened() {
                handler.postDelayed(idleRunnable, interstitialDelay);
            }

        });

        loadAdRequest();

    }

    /**
     * Removing the pending shake first gives the rotate animation a full monkeyDelay before the
     * shake loop resumes.
     */
    public void restartMonkeyAnimation() {

        handler.removeCallbacks(monkeyShakeRunnable);
        monkeyView.clearAnimation();
        monkeyView.setAnimation(rotateAnimation);
        monkeyView.startAnimation(rotateAnimation);
        handler.postDelayed(monkeyShakeRunnable, monkeyDelay);

    }

    /**
     * For a 1080 x 1920 screen, the pager is 1080 * 17 / 20 = 918 px square with a 160 px top gap,
     * and a 918 x 137 toolbar with 119 px buttons sits under it. When height over width is 1.4 or
     * less, the pager keeps its 918 px width but is only 702 px tall.
     */
    public void buildPagerView() {

        pagerContainer = new RelativeLayout(this);

        int h = GameState.screenHeight;
        int w = GameState.screenWidth;

        GameState.pagerHeight = (w * 17) / 20;
        GameState.pagerWidth = GameState.pagerHeight;

        if (GameState.scaleFactor <= 1.4) {
            GameState.pagerHeight = (w * 13) / 20;
        }

        int pwc = GameState.pagerWidth / 20;
        int tbh = h / 12;
        int pbh = h / 14;
        int pbw = (pbh * 7) / 8;

        // layout params

        RelativeLayout.LayoutParams params0;
        RelativeLayout.LayoutParams params1;
        RelativeLayout.LayoutParams params2;
        RelativeLayout.LayoutParams params3;
        RelativeLayout.LayoutParams params4;
        RelativeLayout.LayoutParams params5;

        // views

        toolbar = new RelativeLayout(this);
        toolbar.setId(201);
        toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button2));

        leftArrow = new ImageView(this);
        leftArrow.setId(202);
        leftArrow.setImageResource(R.drawable.left_arrow);
        leftArrow.setOnTouchListener(this);

        rightArrow = new ImageView(this);
        rightArrow.setId(203);
        rightArrow.setImageResource(R.drawable.right_arrow);
        rightArrow.setOnTouchListener(this);

        playButton = new ImageView(this);
        playButton.setId(204);
        playButton.setImageResource(R.drawable.play);
        playButton.setOnTouchListener(this);

        pager = new ViewPager(this);
        pager.setId(205);
        // Horizontal padding of a twentieth of the pager width, 45 px in the example above.
        pager.setPadding(pwc, 0, pwc, 0);
        pager.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));

        // replace the pager's scroller to get a fixed scroll duration
        try {

            // Reflection on ViewPager's private mScroller field. If the lookup or assignment throws,
            // the error is ignored and the pager is left as built.
            Field mScroller;
            // FixedScroller replaces any requested duration with 250 ms and uses a decelerating
            // curve, so page changes settle at one fixed speed.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator interpolator = new DecelerateInterpolator();

            FixedScroller scroller = new FixedScroller(pager.getContext(), interpolator);
            mScroller.set(pager, scroller);

        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {

                // Title, bell mark and sound all follow the selected page, so pagerSounds must be
                // the list the adapter was built from.
                titleText.setText(GameState.pagerSounds.get(pos).soundName);
                showAnimalMark(GameState.pagerSounds.get(pos));

                // Each page change plays the new page's sound unless muted, and stores its stream
                // id for showHomeScreen.
                playPageSound(pos);

                // Arrows are hidden at the ends so the buttons never ask for a page before the
                // first or after the last.
                if (pos == GameState.pagerSounds.size() - 1)
                    rightArrow.setVisibility(View.GONE);
                else
                    rightArrow.setVisibility(View.VISIBLE);

                if (pos == 0)
                    leftArrow.setVisibility(View.GONE);
                else
                    leftArrow.setVisibility(View.VISIBLE);

            }

        });

        // parameters

        params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        params1 = new RelativeLayout.LayoutParams(GameState.pagerWidth, GameState.pagerHeight);
        params1.setMargins(0, tbh, 0, 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        params2 = new RelativeLayout.LayoutParams(GameState.pagerWidth, pbh);
        params2.addRule(RelativeLayout.BELOW, pager.getId());
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        params3 = new RelativeLayout.LayoutParams(pbw, pbw);
        params3.setMargins(w / 40, 0, 0, 0);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);

        params4 = new RelativeLayout.LayoutParams(pbw, pbw);
        params4.setMargins(0, 0, w / 40, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);

        params5 = new RelativeLayout.LayoutParams(pbw, pbw);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);

        pagerContainer.setLayoutParams(params0);
        pager.setLayoutParams(params1);
        toolbar.setLayoutParams(params2);
        leftArrow.setLayoutParams(params3);
        rightArrow.setLayoutParams(params4);
        playButton.setLayoutParams(params5);

        toolbar.addView(leftArrow);
        toolbar.addView(rightArrow);
        toolbar.addView(playButton);

        pagerContainer.addView(pager);
        pagerContainer.addView(toolbar);

        root.addView(pagerContainer);

    }

    /**
     * Starts a quiz round. It picks one of three categories at random, deals four distinct
     * animals from it, chooses one as the target and plays the 'which one is' cue; promptRunnable
     * then plays the target sound delayMs later. It also replaces GameState.quizSounds and
     * sfxPool, overriding the pool set by the last section choice.
     */
    public void startQuizRound() {

        // hide answers
        answerView1.setVisibility(View.INVISIBLE);
        answerView2.setVisibility(View.INVISIBLE);
        answerView3.setVisibility(View.INVISIBLE);
        answerView4.setVisibility(View.INVISIBLE);

        // nextInt(3) + 1 yields 1 to 3, so exactly one category branch always runs.
        int n = random.nextInt(3) + 1;

        if (n == 1) {
            GameState.quizSounds = GameState.animalSounds;
            GameState.sfxPool = GameState.wildSoundPool;
        } else if (n == 2) {
            GameState.quizSounds = GameState.petSounds;
            GameState.sfxPool = GameState.petSoundPool;
        } else if (n == 3) {
            GameState.quizSounds = GameState.farmSounds;
            GameState.sfxPool = GameState.farmSoundPool;
        }

        // pick four different cards
        do {

            // Redraws all four indexes until they differ, which needs at least four entries in the
            // chosen list or the loop never ends. With 12 entries, a draw succeeds with chance
            // 12*11*10*9 / 12^4, about 57 percent.
            GameState.cardIndex1 = random.nextInt(GameState.quizSounds.size());
            GameState.cardIndex2 = random.nextInt(GameState.quizSounds.size());
            GameState.cardIndex3 = random.nextInt(GameState.quizSounds.size());
            GameState.cardIndex4 = random.nextInt(GameState.quizSounds.size());

        }
        while (
                (GameState.cardIndex1 == GameState.cardIndex2)
                        || (GameState.cardIndex1 == GameState.cardIndex3)
                        || (GameState.cardIndex1 == GameState.cardIndex4)
                        || (GameState.cardIndex2 == GameState.cardIndex3)
                        || (GameState.cardIndex2 == GameState.cardIndex4)
                        || (GameState.cardIndex3 == GameState.cardIndex4)
        );

        // Glide loads the four images into the card views. Which card holds which animal matters
        // only for the match check in onTouch.
        Glide.with(this).load(GameState.quizSounds.get(GameState.cardIndex1).imageResId).into(cardView1);
        Glide.with(this).load(GameState.quizSounds.get(GameState.cardIndex2).imageResId).into(cardView2);
        Glide.with(this).load(GameState.quizSounds.get(GameState.cardIndex3).imageResId).into(cardView3);
        Glide.with(this).load(GameState.quizSounds.get(GameState.cardIndex4).imageResId).into(cardView4);

        // The target is one of four distinct cards, so exactly one card index equals targetIndex
        // in onTouch.
        n = random.nextInt(4) + 1;

        if (n == 1)
            GameState.targetIndex = GameState.cardIndex1;
        else if (n == 2)
            GameState.targetIndex = GameState.cardIndex2;
        else if (n == 3)
            GameState.targetIndex = GameState.cardIndex3;
        else if (n == 4)
            GameState.targetIndex = GameState.cardIndex4;

        // The cue plays on musicPool, and promptRunnable is posted even when muted, so the name
        // still appears and taps still unlock.
        if (!GameState.muted)
            GameState.musicPool.play(GameState.whichOneIsSound, 1, 1, 0, 0, 1);
        handler.postDelayed(promptRunnable, GameState.delayMs);

    }

    /**
     * A square half the screen width, 540 px on a 1080 px screen. It is not cancelable, so back
     * and outside taps leave it open until dismissMemoryDialog runs.
     */
    public void buildMemoryDialog() {

        RelativeLayout memoryGroup = new RelativeLayout(this);

        RelativeLayout.LayoutParams params0;
        RelativeLayout.LayoutParams params1;

        int pl = GameState.screenWidth / 2;
        memoryDialogSize = pl;

        memoryDialog = new Dialog(this);
        memoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        memoryResultImage = new ImageView(this);
        memoryResultImage.setId(701);

        Glide.with(this).load(R.drawable.memory_excellent).into(memoryResultImage);

        params0 = new RelativeLayout.LayoutParams(pl, pl);

        params1 = new RelativeLayout.LayoutParams(pl, pl);
        params1.setMargins(0, 0, 0, 0);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        memoryGroup.setLayoutParams(params0);
        memoryResultImage.setLayoutParams(params1);

        memoryGroup.addView(memoryResultImage);
        memoryDialog.setContentView(memoryGroup);
        memoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        memoryDialog.setCancelable(false);

    }

    /**
     * Six section buttons sit in two columns on either side of a zero-size spacer under the logo:
     * wild and pet, farm and play, choose and draw. On 1080 x 1920, the logo is 640 x 320 with a
     * 40 px top margin, and buttons are 240 px square, 108 px from the center line and 60 px apart
     * vertically.
     */
    public void buildSectionMenu() {

        // init

        sectionMenu = new RelativeLayout(this);

        int h = GameState.screenHeight;
        int w = GameState.screenWidth;

        int topMargin = h / 48;

        int logoHeight = h / 6;
        int logoWidth = logoHeight * 2;
        int buttonHeight = h / 8;
        int buttonWidth = buttonHeight;
        int buttonSideMargin = w / 10;
        int buttonBottomMargin = h / 32;

        // views

        labelImage = new ImageView(this);
        // Ids 2 to 7 are the section cases in onTouch. Ids 2 to 4 open the pager for wild, pet and
        // farm, 5 opens the grid game, 6 the quiz and 7 the drawing screen.
        labelImage.setId(1);
        labelImage.setImageResource(R.drawable.label);

        wildSectionButton = new ImageView(this);
        wildSectionButton.setId(2);
        wildSectionButton.setImageResource(R.drawable.section_wild);
        wildSectionButton.setOnTouchListener(this);

        petSectionButton = new ImageView(this);
        petSectionButton.setId(3);
        petSectionButton.setImageResource(R.drawable.section_pet);
        petSectionButton.setOnTouchListener(this);

        farmSectionButton = new ImageView(this);
        farmSectionButton.setId(4);
        farmSectionButton.setImageResource(R.drawable.section_farm);
        farmSectionButton.setOnTouchListener(this);

        playSectionButton = new ImageView(this);
        playSectionButton.setId(5);
        playSectionButton.setImageResource(R.drawable.section_play);
        playSectionButton.setOnTouchListener(this);

        chooseSectionButton = new ImageView(this);
        chooseSectionButton.setId(6);
        chooseSectionButton.setImageResource(R.drawable.section_choose);
        chooseSectionButton.setOnTouchListener(this);

        drawSectionButton = new ImageView(this);
        drawSectionButton.setId(7);
        drawSectionButton.setImageResource(R.drawable.section_draw);
        drawSectionButton.setOnTouchListener(this);

        ImageView spacer = new ImageView(this);
        spacer.setId(8);

        // parameters

        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        params1.setMargins(0, topMargin, 0, topMargin);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(0, 0);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.BELOW, labelImage.getId());

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params3.setMargins(0, 0, buttonSideMargin, buttonBottomMargin);
        params3.addRule(RelativeLayout.LEFT_OF, spacer.getId());
        params3.addRule(RelativeLayout.BELOW, labelImage.getId());

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params4.setMargins(buttonSideMargin, 0, 0, buttonBottomMargin);
        params4.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
        params4.addRule(RelativeLayout.BELOW, labelImage.getId());

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params5.setMargins(0, 0, buttonSideMargin, buttonBottomMargin);
        params5.addRule(RelativeLayout.LEFT_OF, spacer.getId());
        params5.addRule(RelativeLayout.BELOW, wildSectionButton.getId());

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params6.setMargins(buttonSideMargin, 0, 0, buttonBottomMargin);
        params6.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
        params6.addRule(RelativeLayout.BELOW, petSectionButton.getId());

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params7.setMargins(0, 0, buttonSideMargin, 0);
        params7.addRule(RelativeLayout.LEFT_OF, spacer.getId());
        params7.addRule(RelativeLayout.BELOW, farmSectionButton.getId());

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params8.setMargins(buttonSideMargin, 0, 0, 0);
        params8.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
        params8.addRule(RelativeLayout.BELOW, playSectionButton.getId());

        sectionMenu.setLayoutParams(params0);
        labelImage.setLayoutParams(params1);
        spacer.setLayoutParams(params2);
        wildSectionButton.setLayoutParams(params3);
        petSectionButton.setLayoutParams(params4);
        farmSectionButton.setLayoutParams(params5);
        playSectionButton.setLayoutParams(params6);
        chooseSectionButton.setLayoutParams(params7);
        drawSectionButton.setLayoutParams(params8);

        sectionMenu.addView(labelImage);
        sectionMenu.addView(spacer);
        sectionMenu.addView(wildSectionButton);
        sectionMenu.addView(petSectionButton);
        sectionMenu.addView(farmSectionButton);
        sectionMenu.addView(playSectionButton);
        sectionMenu.addView(chooseSectionButton);
        sectionMenu.addView(drawSectionButton);
        root.addView(sectionMenu);

    }

    /**
     * Clears the running animations and removes both pending loops. The picture-button loop is not
     * touched here.
     */
    public void stopAnimations() {
        birdsView.clearAnimation();
        monkeyView.clearAnimation();
        handler.removeCallbacks(monkeyShakeRunnable);
        handler.removeCallbacks(birdsShakeRunnable);
    }

    /**
     * position >= 0 loads that picture, and a negative value clears the canvas. Yes saves first,
     * and keeps the page while storage permission is still asked for, No skips saving, Cancel does
     * nothing.
     */
    public void showNewPageDialog(final int position) {

        // Cancel's listener does nothing, since AlertDialog closes itself after any button.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_page_question).setNegativeButton(R.string.cancel, dialogClickListener).setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (position >= 0)
                    loadPicture(position);
                else
                    canvas.clearDrawing();
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If permission is granted later, onRequestPermissionsResult saves the drawing but
                // does not load the new page or clear the canvas. The user then taps new page
                // again.
                saveDrawing();
                if (!storageGranted)
                    return;
                if (position >= 0)
                    loadPicture(position);
                else
                    canvas.clearDrawing();

            }
        });

        builder.create().show();
    }

    /**
     * Same steps as the brush button in onTouch. liftTool must run while selectedTool still names
     * the old tool.
     */
    public void selectBrush() {

        liftTool();
        GameState.selectedTool = 1;
        lowerTool();
        GameState.strokeWidth = GameState.brushWidth;
        GameState.eraserMode = false;

    }

    /**
     * Four frames form a 2 x 2 block around a zero-size spacer at the center, and the spacer's
     * margins set the gaps. On a 1080 px wide screen, frames are 468 px and cards 432 px, centered
     * in them.
     */
    public void buildQuizBoard() {

        RelativeLayout.LayoutParams params0;
        RelativeLayout.LayoutParams params1;
        RelativeLayout.LayoutParams params2;
        RelativeLayout.LayoutParams params3;
        RelativeLayout.LayoutParams params4;
        RelativeLayout.LayoutParams params5;
        RelativeLayout.LayoutParams params6;
        RelativeLayout.LayoutParams params7;
        RelativeLayout.LayoutParams params8;
        RelativeLayout.LayoutParams params9;
        RelativeLayout.LayoutParams params10;
        RelativeLayout.LayoutParams params11;
        RelativeLayout.LayoutParams params12;
        RelativeLayout.LayoutParams params13;

        quizBoard = new RelativeLayout(this);

        int w = GameState.screenWidth;

        int cardSize = (w * 12) / 30;
        int frameSize = (w * 13) / 30;
        int smallMargin = (w * 1) / 30;
        int topMargin = (w * 2) / 30;

        cardFrame1 = new RelativeLayout(this);
        cardFrame1.setId(401);
        cardFrame1.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button3));
        cardFrame2 = new RelativeLayout(this);
        cardFrame2.setId(402);
        cardFrame2.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button3));
        cardFrame3 = new RelativeLayout(this);
        cardFrame3.setId(403);
        cardFrame3.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button3));
        cardFrame4 = new RelativeLayout(this);
        cardFrame4.setId(404);
        cardFrame4.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button3));
        cardView1 = new ImageView(this);
        cardView1.setId(405);
        cardView1.setOnTouchListener(this);
        cardView2 = new ImageView(this);
        cardView2.setId(406);
        cardView2.setOnTouchListener(this);
        cardView3 = new ImageView(this);
        cardView3.setId(407);
        cardView3.setOnTouchListener(this);
        cardView4 = new ImageView(this);
        cardView4.setId(408);
        cardView4.setOnTouchListener(this);
        // Each answer view is added after its card in the same frame, so when visible it covers
        // the card. onTouch has no case for ids 409 to 412, so a shown answer takes further taps
        // on that card until startQuizRound hides it.
        answerView1 = new ImageView(this);
        answerView1.setId(409);
        answerView1.setVisibility(View.INVISIBLE);
        answerView1.setOnTouchListener(this);
        answerView2 = new ImageView(this);
        answerView2.setId(410);
        answerView2.setVisibility(View.INVISIBLE);
        answerView2.setOnTouchListener(this);
        answerView3 = new ImageView(this);
        answerView3.setId(411);
        answerView3.setVisibility(View.INVISIBLE);
        answerView3.setOnTouchListener(this);
        answerView4 = new ImageView(this);
        answerView4.setId(412);
        answerView4.setVisibility(View.INVISIBLE);
        answerView4.setOnTouchListener(this);

        // spacer

        ImageView spacer = new ImageView(this);
        spacer.setId(413);

        // parameters

        params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1 = new RelativeLayout.LayoutParams(0, 0);
        params1.setMargins(smallMargin, topMargin, smallMargin, 0);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        params2 = new RelativeLayout.LayoutParams(frameSize, frameSize);
        params2.addRule(RelativeLayout.ABOVE, spacer.getId());
        params2.addRule(RelativeLayout.LEFT_OF, spacer.getId());
        params3 = new RelativeLayout.LayoutParams(frameSize, frameSize);
        params3.addRule(RelativeLayout.ABOVE, spacer.getId());
        params3.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
        params4 = new RelativeLayout.LayoutParams(frameSize, frameSize);
        params4.addRule(RelativeLayout.BELOW, spacer.getId());
        params4.addRule(RelativeLayout.LEFT_OF, spacer.getId());
        params5 = new RelativeLayout.LayoutParams(frameSize, frameSize);
        params5.addRule(RelativeLayout.BELOW, spacer.getId());
        params5.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
        params6 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params6.addRule(RelativeLayout.CENTER_IN_PARENT);
        params7 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params7.addRule(RelativeLayout.CENTER_IN_PARENT);
        params8 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params8.addRule(RelativeLayout.CENTER_IN_PARENT);
        params9 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params9.addRule(RelativeLayout.CENTER_IN_PARENT);
        params10 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params10.addRule(RelativeLayout.CENTER_IN_PARENT);
        params11 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params11.addRule(RelativeLayout.CENTER_IN_PARENT);
        params12 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params12.addRule(RelativeLayout.CENTER_IN_PARENT);
        params13 = new RelativeLayout.LayoutParams(cardSize, cardSize);
        params13.addRule(RelativeLayout.CENTER_IN_PARENT);

        quizBoard.setLayoutParams(params0);
        cardFrame1.setLayoutParams(params2);
        cardFrame2.setLayoutParams(params3);
        cardFrame3.setLayoutParams(params4);
        cardFrame4.setLayoutParams(params5);
        cardView1.setLayoutParams(params6);
        cardView2.setLayoutParams(params7);
        cardView3.setLayoutParams(params8);
        cardView4.setLayoutParams(params9);
        answerView1.setLayoutParams(params10);
        answerView2.setLayoutParams(params11);
        answerView3.setLayoutParams(params12);
        answerView4.setLayoutParams(params13);
        spacer.setLayoutParams(params1);

        cardFrame1.addView(cardView1);
        cardFrame2.addView(cardView2);
        cardFrame3.addView(cardView3);
        cardFrame4.addView(cardView4);
        cardFrame1.addView(answerView1);
        cardFrame2.addView(answerView2);
        cardFrame3.addView(answerView3);
        cardFrame4.addView(answerView4);
        quizBoard.addView(cardFrame1);
        quizBoard.addView(cardFrame2);
        quizBoard.addView(cardFrame3);
        quizBoard.addView(cardFrame4);

        quizBoard.addView(spacer);

        root.addView(quizBoard);

    }

    /**
     * Unlike playCorrectSound, this leaves taps open and schedules nothing, so the child can try
     * again in the same round.
     */
    public void playWrongSound() {

        int i = random.nextInt(3);
        int soundID;

        if (i == 0)
            soundID = GameState.noSound1;
        else if (i == 1)
            soundID = GameState.noSound2;
        else
            soundID = GameState.noSound3;

        if (!GameState.muted)
            GameState.musicPool.play(soundID, 1, 1, 0, 0, 1);

    }

    /**
     * For a 1080 x 1920 screen: dialog 900 x 768, icon 192 px with a 38 px top margin, title text
     * 48 px, stars 109 px with 10 px margins. Buttons are 225 x 90 with 45 px text, 75 px gaps and
     * a 45 px bottom margin.
     */
    public void buildRateDialog() {

        RelativeLayout.LayoutParams params0;
        RelativeLayout.LayoutParams params1;

        int dialogWidth = GameState.screenWidth * 5 / 6;
        rateDialogWidth = dialogWidth;
        rateDialogHeight = GameState.screenHeight * 2 / 5;

        int iconSize = rateDialogHeight / 4;
        int iconTopMargin = iconSize / 5;
        int titleSideMargin = GameState.screenWidth / 24;
        int titleTextSize = iconSize / 4;
        int starSize = iconSize * 4 / 7;
        int starMargin = starSize / 10;

        int buttonWidth = dialogWidth / 4;
        int buttonHeight = buttonWidth * 2 / 5;

        int buttonGap = buttonWidth / 3;
        int buttonBottomMargin = buttonHeight / 2;
        int textSize = buttonBottomMargin;

        rateDialog = new Dialog(this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout rateGroup = new RelativeLayout(this);
        rateGroup.setBackgroundColor(getResources().getColor(R.color.white));

        ImageView icon;
        TextView mtext, no, later, yes;

        icon = new ImageView(this);
        icon.setId(601);
        icon.setImageResource(R.drawable.icon);

        mtext = new TextView(this);
        mtext.setId(602);
        mtext.setText(R.string.app_quit_title);
        mtext.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mtext.setTextColor(getResources().getColor(R.color.ui_dark_gray));
        mtext.setGravity(Gravity.CENTER);

        star1 = new ImageView(this);
        star1.setId(603);
        star1.setImageResource(R.drawable.star_gray);
        // Star listeners ignore the action and return true, so every event of a touch (down, move
        // and up) sets the same rating again.
        star1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRatingStars(1);
                return true;
            }
        });

        star2 = new ImageView(this);
        star2.setId(604);
        star2.setImageResource(R.drawable.star_gray);
        star2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRatingStars(2);
                return true;
            }
        });

        star3 = new ImageView(this);
        star3.setId(605);
        star3.setImageResource(R.drawable.star_gray);
        star3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRatingStars(3);
                return true;
            }
        });

        star4 = new ImageView(this);
        star4.setId(606);
        star4.setImageResource(R.drawable.star_gray);
        star4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRatingStars(4);
                return true;
            }
        });

        star5 = new ImageView(this);
        star5.setId(607);
        star5.setImageResource(R.drawable.star_gray);
        star5.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRatingStars(5);
                return true;
            }
        });

        yes = new TextView(this);
        yes.setId(608);
        yes.setText(R.string.yes);
        yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        yes.setTextColor(getResources().getColor(R.color.white));
        yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_blue_button));
        yes.setGravity(Gravity.CENTER);
        yes.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Acts on the first event it receives, usually the press, not the release.
                // Returning false there while no star is set means the button gets none of the
                // rest of that gesture.
                if (rating == 0) return false;

                // RATE_TYPE 2 stops onBackPressed from offering the dialog again, since it shows
                // the dialog only while the value is 0.
                saveRateType(2);

                // good ratings go to the store page
                if (rating > 3) {

                    // Ratings 4 and 5 open the store page for this package; ratings 1 to 3 get the
                    // success toast instead.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(PromoHelper.marketUrl + PromoHelper.appPackage));
                    startActivity(i);

                } else
                    showSuccessToast();

                rateDialog.dismiss();

                return true;

            }
        });

        later = new TextView(this);
        later.setId(609);
        later.setText(R.string.later);
        later.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        later.setTextColor(getResources().getColor(R.color.white));
        later.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_gray_button));
        later.setGravity(Gravity.CENTER);
        later.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Later saves 0, the same as no answer, so a later launch can offer the dialog
                // again. No saves 1, which ends the offers.
                saveRateType(0);
                rateDialog.dismiss();
                return true;
            }
        });

        no = new TextView(this);
        no.setId(610);
        no.setText(R.string.no);
        no.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        no.setTextColor(getResources().getColor(R.color.white));
        no.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_gray_button));
        no.setGravity(Gravity.CENTER);
        no.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                saveRateType(1);
                rateDialog.dismiss();
                return true;
            }
        });

        params0 = new RelativeLayout.LayoutParams(rateDialogWidth, rateDialogHeight);

        params1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        params1.setMargins(0, iconTopMargin, 0, 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(titleSideMargin, iconTopMargin, titleSideMargin, iconTopMargin);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.BELOW, icon.getId());

        // star3 is centered under the title, with star2 and star1 chained to its left and star4
        // and star5 to its right. Later is centered at the bottom, with No on its left and Yes on
        // its right.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(starSize, starSize);
        params4.setMargins(starMargin, 0, starMargin, 0);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.addRule(RelativeLayout.BELOW, mtext.getId());

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(starSize, starSize);
        params8.setMargins(0, 0, starMargin, 0);
        params8.addRule(RelativeLayout.BELOW, mtext.getId());
        params8.addRule(RelativeLayout.RIGHT_OF, star3.getId());

        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(starSize, starSize);
        params9.setMargins(0, 0, 0, 0);
        params9.addRule(RelativeLayout.BELOW, mtext.getId());
        params9.addRule(RelativeLayout.RIGHT_OF, star4.getId());

        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(starSize, starSize);
        params10.setMargins(starMargin, 0, 0, 0);
        params10.addRule(RelativeLayout.BELOW, mtext.getId());
        params10.addRule(RelativeLayout.LEFT_OF, star3.getId());

        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(starSize, starSize);
        params11.setMargins(0, 0, 0, 0);
        params11.addRule(RelativeLayout.BELOW, mtext.getId());
        params11.addRule(RelativeLayout.LEFT_OF, star2.getId());

        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params12.setMargins(0, 0, 0, buttonBottomMargin);
        params12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params12.addRule(RelativeLayout.LEFT_OF, later.getId());

        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params13.setMargins(buttonGap, 0, buttonGap, buttonBottomMargin);
        params13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params13.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params14.setMargins(0, 0, 0, buttonBottomMargin);
        params14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params14.addRule(RelativeLayout.RIGHT_OF, later.getId());

        rateGroup.setLayoutParams(params0);
        icon.setLayoutParams(params1);
        mtext.setLayoutParams(params2);
        star1.setLayoutParams(params11);
        star2.setLayoutParams(params10);
        star3.setLayoutParams(params4);
        star4.setLayoutParams(params8);
        star5.setLayoutParams(params9);
        yes.setLayoutParams(params14);
        later.setLayoutParams(params13);
        no.setLayoutParams(params12);

        rateGroup.addView(icon);
        rateGroup.addView(mtext);
        rateGroup.addView(star1);
        rateGroup.addView(star2);
        rateGroup.addView(star3);
        rateGroup.addView(star4);
        rateGroup.addView(star5);
        rateGroup.addView(no);
        rateGroup.addView(later);
        rateGroup.addView(yes);

        rateDialog.setContentView(rateGroup);

        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

    }

    /**
     * Returns true only when an ad was shown. Callers then skip showHomeScreen and leave the
     * return to idleRunnable, which the listener's onAdOpened() posts. When no ad is loaded it
     * requests one and returns false.
     */
    public boolean showInterstitialIfReady() {

        if (adsRemoved) return false;

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            loadAdRequest();
            return false;
        }

    }

    /**
     * CHOICE holds CHOICE_TYPE and NO_COUNT; SCORE holds BUY, MUTE, PLAY_COUNT, CODE and
     * RATE_TYPE. Missing keys read as 0.
     */
    public int getChoiceType() {
        prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
        return prefs.getInt("CHOICE_TYPE", 0);
    }

    /**
     * A BUY value above 0 makes onCreate set adsRemoved; markBought writes 1.
     */
    public int getBuy() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return prefs.getInt("BUY", 0);
    }

    /**
     * MUTE is 1 after muting and 0 after unmuting, written by saveMute from toggleMute.
     */
    public int getMute() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return prefs.getInt("MUTE", 0);
    }

    /**
     * NO_COUNT grows by one each time the promo close button is tapped; resetChoicePrefs sets it
     * back to 0.
     */
    public int getNoCount() {
        prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
        return prefs.getInt("NO_COUNT", 0);
    }

    /**
     * Incremented once per onCreate. onBackPressed compares it with rateThresholdValue.
     */
    public int getPlayCount() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return prefs.getInt("PLAY_COUNT", 0);
    }

    /**
     * Returns what saveCode last stored, or 0 if nothing was stored.
     */
    public int getCode() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return prefs.getInt("CODE", 0);
    }

    /**
     * 0 means no answer yet or Later, 1 means No and 2 means Yes. Only 0 lets back on the home
     * screen show the rate dialog.
     */
    public int getRateType() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return prefs.getInt("RATE_TYPE", 0);
    }

    /**
     * Prepares the animal lists and four sound pools, and also the screen size and metrics, font,
     * bitmap options, stroke widths, tool state, animations and color palette. Every build method
     * depends on these values, so onCreate calls this before any of them.
     */
    public void loadSounds() {

        GameState.animalSounds = new ArrayList<SoundEntry>();
        GameState.petSounds = new ArrayList<SoundEntry>();
        GameState.farmSounds = new ArrayList<SoundEntry>();

        // Each pool allows one stream at a time, so a new play on the same pool stops the sound
        // still playing there. Praise and cue sounds use the separate musicPool.
        GameState.wildSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.petSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.farmSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // load returns the id that play() needs and decodes in the background, so a sound played
        // before its load completes stays silent.
        GameState.bearSound = GameState.wildSoundPool.load(this, R.raw._bear, 1);
        GameState.camelSound = GameState.wildSoundPool.load(this, R.raw._camel, 1);
        GameState.chimpanzeeSound = GameState.wildSoundPool.load(this, R.raw._chimpanzee, 1);
        GameState.crocodileSound = GameState.wildSoundPool.load(this, R.raw._crocodile, 1);
        GameState.eagleSound = GameState.wildSoundPool.load(this, R.raw._eagle, 1);
        GameState.elephantSound = GameState.wildSoundPool.load(this, R.raw._elephant, 1);
        GameState.foxSound = GameState.wildSoundPool.load(this, R.raw._fox, 1);
        GameState.frogSound = GameState.wildSoundPool.load(this, R.raw._frog, 1);
        GameState.giraffeSound = GameState.wildSoundPool.load(this, R.raw._giraffe, 1);
        GameState.gorillaSound = GameState.wildSoundPool.load(this, R.raw._gorilla, 1);
        GameState.lionSound = GameState.wildSoundPool.load(this, R.raw._lion, 1);
        GameState.mooseSound = GameState.wildSoundPool.load(this, R.raw._moose, 1);
        GameState.owlSound = GameState.wildSoundPool.load(this, R.raw._owl, 1);
        GameState.penguinSound = GameState.wildSoundPool.load(this, R.raw._penguin, 1);
        GameState.polarBearSound = GameState.wildSoundPool.load(this, R.raw._polarbear, 1);
        GameState.raccoonSound = GameState.wildSoundPool.load(this, R.raw._raccoon, 1);
        GameState.rhinoSound = GameState.wildSoundPool.load(this, R.raw._rhino, 1);
        GameState.sealSound = GameState.wildSoundPool.load(this, R.raw._seal, 1);
        GameState.snakeSound = GameState.wildSoundPool.load(this, R.raw._snake, 1);
        GameState.squirrelSound = GameState.wildSoundPool.load(this, R.raw._squirrel, 1);
        GameState.tigerSound = GameState.wildSoundPool.load(this, R.raw._tiger, 1);
        GameState.whaleSound = GameState.wildSoundPool.load(this, R.raw._whale, 1);
        GameState.wolfSound = GameState.wildSoundPool.load(this, R.raw._wolf, 1);
        GameState.zebraSound = GameState.wildSoundPool.load(this, R.raw._zebra, 1);

        GameState.canarySound = GameState.petSoundPool.load(this, R.raw._canary, 1);
        GameState.catSound = GameState.petSoundPool.load(this, R.raw._cat, 1);
        GameState.dogSound = GameState.petSoundPool.load(this, R.raw._dog, 1);
        GameState.guineaPigSound = GameState.petSoundPool.load(this, R.raw._guineapig, 1);
        GameState.hamsterSound = GameState.petSoundPool.load(this, R.raw._hamster, 1);
        GameState.kittenSound = GameState.petSoundPool.load(this, R.raw._kitten, 1);
        GameState.macawSound = GameState.petSoundPool.load(this, R.raw._macaw, 1);
        GameState.mouseSound = GameState.petSoundPool.load(this, R.raw._mouse, 1);
        GameState.parakeetSound = GameState.petSoundPool.load(this, R.raw._parakeet, 1);
        GameState.mouseSound = GameState.petSoundPool.load(this, R.raw._mouse, 1);
        GameState.puppySound = GameState.petSoundPool.load(this, R.raw._puppy, 1);
        GameState.rabbitSound = GameState.petSoundPool.load(this, R.raw._rabbit, 1);

        GameState.chickSound = GameState.farmSoundPool.load(this, R.raw._chick, 1);
        GameState.cowSound = GameState.farmSoundPool.load(this, R.raw._cow, 1);
        GameState.donkeySound = GameState.farmSoundPool.load(this, R.raw._donkey, 1);
        GameState.duckSound = GameState.farmSoundPool.load(this, R.raw._duck, 1);
        GameState.ducklingSound = GameState.farmSoundPool.load(this, R.raw._duckling, 1);
        GameState.goatSound = GameState.farmSoundPool.load(this, R.raw._goat, 1);
        GameState.gooseSound = GameState.farmSoundPool.load(this, R.raw._goose, 1);
        GameState.henSound = GameState.farmSoundPool.load(this, R.raw._hen, 1);
        GameState.horseSound = GameState.farmSoundPool.load(this, R.raw._horse, 1);
        GameState.lambSound = GameState.farmSoundPool.load(this, R.raw._lamb, 1);
        GameState.pigSound = GameState.farmSoundPool.load(this, R.raw._pig, 1);
        GameState.pigletSound = GameState.farmSoundPool.load(this, R.raw._piglet, 1);
        GameState.ponySound = GameState.farmSoundPool.load(this, R.raw._pony, 1);
        GameState.roosterSound = GameState.farmSoundPool.load(this, R.raw._rooster, 1);
        GameState.sheepSound = GameState.farmSoundPool.load(this, R.raw._sheep, 1);
        GameState.farmDogSound = GameState.farmSoundPool.load(this, R.raw._dog, 1);
        GameState.turkeySound = GameState.farmSoundPool.load(this, R.raw._turkey, 1);

        GameState.musicPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        GameState.whichOneIsSound = GameState.musicPool.load(this, R.raw._whichoneis, 1);
        GameState.greatSound = GameState.musicPool.load(this, R.raw._great, 1);
        GameState.wellDoneSound = GameState.musicPool.load(this, R.raw._welldone, 1);
        GameState.greatJobSound = GameState.musicPool.load(this, R.raw._greatjob, 1);
        GameState.noSound1 = GameState.musicPool.load(this, R.raw._no_short, 1);
        GameState.noSound2 = GameState.musicPool.load(this, R.raw._no_2, 1);
        GameState.noSound3 = GameState.musicPool.load(this, R.raw._no_3, 1);

        GameState.memoryFlipSound = GameState.musicPool.load(this, R.raw._memory_flip, 1);
        GameState.memoryCorrectSound = GameState.musicPool.load(this, R.raw._memory_correct, 1);
        GameState.memorySuccessSound = GameState.musicPool.load(this, R.raw._memory_success, 1);

        GameState.birdsSound1 = GameState.musicPool.load(this, R.raw._main_birds_1, 1);
        GameState.birdsSound2 = GameState.musicPool.load(this, R.raw._main_birds_2, 1);
        GameState.birdsSound3 = GameState.musicPool.load(this, R.raw._main_birds_3, 1);
        GameState.monkeySound = GameState.musicPool.load(this, R.raw._main_monkey, 1);

        // Runs after the lists exist and all ids are loaded. The order of its calls fixes each
        // animal's pager position.
        loadAnimalItems();

        // The pager uses the wild list until setSoundSet picks another.
        GameState.pagerSounds = GameState.animalSounds;

        // GameState.screenMode is a separate static field from this class's screenMode; here it
        // gets a random value from 0 to 2.
        GameState.screenMode = random.nextInt(3);

        // local data

        Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels from the default display. Every layout fraction in the build
        // methods starts from these two values.
        GameState.screenHeight = display.getHeight();
        GameState.screenWidth = display.getWidth();
        // Height over width, e.g. 1920 / 1080 = 1.78. buildPagerView shortens the pager when this
        // is 1.4 or less.
        GameState.scaleFactor = (double) GameState.screenHeight / GameState.screenWidth;

        // On a 1920 px tall screen: rowHeight 160, blockHeight 480, rowSpacing 160, and blockWidth
        // 480 * 7 / 5 = 672.
        GameState.rowHeight = GameState.screenHeight / 12;
        GameState.blockHeight = GameState.screenHeight / 4;
        GameState.rowSpacing = GameState.rowHeight;
        GameState.blockWidth = GameState.blockHeight * 7 / 5;

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        GameState.fontTypeface = Typeface.createFromAsset(getAssets(), "Amatic-Bold.ttf");

        // inSampleSize 2 decodes at half width and height, a quarter of the pixels; 4 decodes at a
        // quarter of each side.
        sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = 2;

        smallOptions = new BitmapFactory.Options();
        smallOptions.inSampleSize = 4;

        // Stroke widths for a 1920 px screen: brush (brushWidth) 96, pen (penWidth) 19, eraser
        // (eraserWidth) 160, touchRadius 80. onTouch assigns these to strokeWidth per tool.
        GameState.brushWidth = GameState.screenHeight / 20;
        GameState.penWidth = GameState.screenHeight / 100;

        GameState.eraserWidth = GameState.screenHeight / 12;
        GameState.strokeWidth = GameState.brushWidth;
        GameState.touchRadius = GameState.eraserWidth / 2;
        // selectedTool -1 means no tool is raised yet. showPaintScreen selects the brush on first
        // entry, which matches the brush strokeWidth set here.
        GameState.eraserMode = false;

        GameState.selectedTool = -1;

        // animations

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_2);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_2);
        birdsAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        kidPageAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_2);

        // Starts the picture-button shake loop enabled.
        stopAnimating = false;

        // lists

        int[] colors = new int[GameState.colorCount];

        // Fills slots 0 to 19, so colorCount must be at least 20. The order here becomes the order
        // of GameState.colorList.
        colors[0] = R.color.green;
        colors[1] = R.color.green4;
        colors[2] = R.color.green2;
        colors[3] = R.color.green3;
        colors[4] = R.color.blue4;
        colors[5] = R.color.blue2;
        colors[6] = R.color.blue;
        colors[7] = R.color.blue3;
        colors[8] = R.color.red;
        colors[9] = R.color.pink3;
        colors[10] = R.color.pink2;
        colors[11] = R.color.pink;
        colors[12] = R.color.orange2;
        colors[13] = R.color.orange;
        colors[14] = R.color.yellow;
        colors[15] = R.color.yellow2;
        colors[16] = R.color.brown;
        colors[17] = R.color.purple;
        colors[18] = R.color.gray;
        colors[19] = R.color.white;

        // Starts on green, which matches the green tool icons buildDrawPanel sets.
        GameState.selectedColor = getResources().getColor(R.color.green);

        GameState.colorList = new ArrayList<ColorButton>();
        GameState.pickedCards = new ArrayList<Integer>();

        // general variables

        tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tick);
        backgroundDrawable = getResources().getDrawable(R.drawable.bg);
        backgroundDrawable2 = getResources().getDrawable(R.drawable.bg2);

        // The first loop makes one ColorButton per color resource id. The second gives each button
        // its own drawable by index, from colorbutton1 for index 0 to colorbutton20 for index 19.
        for (int i = 0; i < GameState.colorCount; i++) {
            GameState.colorList.add(new ColorButton(colors[i]));
        }

        for (int i = 0; i < GameState.colorCount; i++) {

            if (i == 0)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton1), this);
            else if (i == 1)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton2), this);
            else if (i == 2)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton3), this);
            else if (i == 3)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton4), this);
            else if (i == 4)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton5), this);
            else if (i == 5)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton6), this);
            else if (i == 6)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton7), this);
            else if (i == 7)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton8), this);
            else if (i == 8)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton9), this);
            else if (i == 9)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton10), this);
            else if (i == 10)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton11), this);
            else if (i == 11)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton12), this);
            else if (i == 12)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton13), this);
            else if (i == 13)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton14), this);
            else if (i == 14)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton15), this);
            else if (i == 15)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton16), this);
            else if (i == 16)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton17), this);
            else if (i == 17)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton18), this);
            else if (i == 18)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton19), this);
            else if (i == 19)
                GameState.colorList.get(i).setDrawable(getResources().getDrawable(R.drawable.colorbutton20), this);

        }

    }

    public void loadAdRequest() {

        // Returns when ads are removed, in which case interstitialAd was never created.
        if (adsRemoved) return;

        interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());

    }

    /**
     * Drawing screen. The shared banner is hidden here because buildDrawPanel gave this screen its
     * own banner inside paintContainer.
     */
    public void showPaintScreen() {

        screenMode = 4;

        if (overlay != null)
            overlay.setVisibility(View.GONE);
        if (bannerAd != null)
            bannerAd.setVisibility(View.GONE);

        butterflyView.setVisibility(View.GONE);
        giraffeView.setVisibility(View.GONE);
        elephantView.setVisibility(View.GONE);
        birdsView.setVisibility(View.GONE);
        monkeyView.setVisibility(View.GONE);
        headerBar.setVisibility(View.GONE);
        sectionMenu.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.GONE);
        gameContainer.setVisibility(View.GONE);
        quizBoard.setVisibility(View.GONE);
        paintContainer.setVisibility(View.VISIBLE);
        pictureGrid.setVisibility(View.GONE);

        stopAnimations();
        pauseMenuMusic();
        resumeLoopMusic();

        // Only the first visit raises a tool, the brush, matching the strokeWidth loadSounds set.
        // liftTool is not needed since nothing was raised before.
        if (GameState.selectedTool == -1) {
            GameState.selectedTool = 1;
            lowerTool();
        }

    }

    /**
     * Grid game screen. Every visit restarts at level 0 with a 2 x 2 grid before a new
     * ScreenHelper runs apply().
     */
    public void showGameScreen() {

        screenMode = 2;

        if (overlay != null)
            overlay.setVisibility(View.GONE);
        if (bannerAd != null)
            if (!adsRemoved)
                bannerAd.setVisibility(View.VISIBLE);

        butterflyView.setVisibility(View.GONE);
        giraffeView.setVisibility(View.GONE);
        elephantView.setVisibility(View.GONE);
        birdsView.setVisibility(View.GONE);
        monkeyView.setVisibility(View.GONE);
        bellButton.setVisibility(View.GONE);
        headerBar.setVisibility(View.VISIBLE);
        sectionMenu.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.GONE);
        gameContainer.setVisibility(View.VISIBLE);
        quizBoard.setVisibility(View.GONE);
        paintContainer.setVisibility(View.GONE);
        pictureGrid.setVisibility(View.GONE);

        GameState.level = 0;
        GameState.gridColumns = 2;
        GameState.gridRows = 2;
        new ScreenHelper(this).apply();

        root.setBackgroundDrawable(backgroundDrawable2);

        stopAnimations();
        pauseMenuMusic();
        resumeLoopMusic();

    }

    /**
     * Picture chooser. It changes only container visibility and screenMode, leaving animations and
     * music as the drawing screen left them, and back from here returns to drawing.
     */
    public void showPictureScreen() {

        screenMode = 5;

        if (overlay != null)
            overlay.setVisibility(View.GONE);
        if (bannerAd != null)
            if (!adsRemoved)
                bannerAd.setVisibility(View.VISIBLE);

        headerBar.setVisibility(View.GONE);
        sectionMenu.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.GONE);
        gameContainer.setVisibility(View.GONE);
        quizBoard.setVisibility(View.GONE);
        paintContainer.setVisibility(View.GONE);
        pictureGrid.setVisibility(View.VISIBLE);

    }

    /**
     * Expects setSoundSet to have chosen pagerSounds and sfxPool. A new adapter is made each
     * time, so the pager shows the chosen set from page 0. Home animals and their loops stay on,
     * and menu music is paused without starting loop music.
     */
    public void showPagerScreen() {

        screenMode = 1;

        if (overlay != null)
            overlay.setVisibility(View.GONE);
        if (bannerAd != null)
            if (!adsRemoved)
                bannerAd.setVisibility(View.VISIBLE);

        butterflyView.setVisibility(View.VISIBLE);
        giraffeView.setVisibility(View.VISIBLE);
        elephantView.setVisibility(View.VISIBLE);
        birdsView.setVisibility(View.VISIBLE);
        monkeyView.setVisibility(View.VISIBLE);

        bellButton.setVisibility(View.VISIBLE);

        headerBar.setVisibility(View.VISIBLE);
        sectionMenu.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.VISIBLE);
        gameContainer.setVisibility(View.GONE);
        quizBoard.setVisibility(View.GONE);
        paintContainer.setVisibility(View.GONE);
        pictureGrid.setVisibility(View.GONE);

        // Posted before the adapter is replaced. After initialDelay it plays page 0 of the new
        // set, unless showHomeScreen removes it first.
        handler.postDelayed(firstPageRunnable, initialDelay);

        pagerAdapter = new PageAdapter();

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0, true);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);

        root.setBackgroundDrawable(backgroundDrawable);

        // Title and bell mark for page 0 are set directly here, so pagerSounds must not be empty.
        titleText.setText(GameState.pagerSounds.get(0).soundName);
        showAnimalMark(GameState.pagerSounds.get(0));

        pauseMenuMusic();

    }

    /**
     * Ids 1 to 3 match the category numbers used in loadAnimalItems. Any other id changes only
     * soundSet, so playAnimalSound then plays nothing while the lists and pool stay as they were.
     */
    public void setSoundSet(int id) {

        soundSet = id;

        if (id == 1) {
            GameState.pagerSounds = GameState.animalSounds;
            GameState.sfxPool = GameState.wildSoundPool;
        } else if (id == 2) {
            GameState.pagerSounds = GameState.petSounds;
            GameState.sfxPool = GameState.petSoundPool;
        } else if (id == 3) {
            GameState.pagerSounds = GameState.farmSounds;
            GameState.sfxPool = GameState.farmSoundPool;
        }

    }

    /**
     * Home menu. Cancels every pending pager and quiz step so none fires on the menu, stops the
     * last animal stream and switches from loop music to menu music.
     */
    public void showHomeScreen() {

        screenMode = 0;

        if (overlay != null)
            if (!adsRemoved)
                overlay.setVisibility(View.VISIBLE);
        if (bannerAd != null)
            if (!adsRemoved)
                bannerAd.setVisibility(View.VISIBLE);

        // Only screens that stop the animal loops also hide the animals, so the loops restart only
        // when coming back from such a screen and are never doubled.
        if (birdsView.getVisibility() == View.GONE)
            startIdleAnimations();

        butterflyView.setVisibility(View.VISIBLE);
        giraffeView.setVisibility(View.VISIBLE);
        elephantView.setVisibility(View.VISIBLE);
        birdsView.setVisibility(View.VISIBLE);
        monkeyView.setVisibility(View.VISIBLE);

        headerBar.setVisibility(View.GONE);
        sectionMenu.setVisibility(View.VISIBLE);
        pagerContainer.setVisibility(View.GONE);
        gameContainer.setVisibility(View.GONE);
        quizBoard.setVisibility(View.GONE);
        paintContainer.setVisibility(View.GONE);
        pictureGrid.setVisibility(View.GONE);

        root.setBackgroundDrawable(backgroundDrawable);

        // sfxPool is null until setSoundSet or startQuizRound has run, as on the first call from
        // onCreate.
        if (GameState.sfxPool != null)
            GameState.sfxPool.stop(GameState.currentStreamId);
        handler.removeCallbacks(firstPageRunnable);
        handler.removeCallbacks(promptRunnable);
        handler.removeCallbacks(nextRoundRunnable);
        handler.removeCallbacks(enableTapRunnable);

        resumeMenuMusic();
        pauseLoopMusic();

    }

    /**
     * Quiz screen. Taps close before the first round starts, the title stays empty until
     * promptRunnable writes the target name, and the home animals' loops are stopped.
     */
    public void showQuizScreen() {

        screenMode = 3;

        if (overlay != null)
            overlay.setVisibility(View.GONE);
        if (bannerAd != null)
            if (!adsRemoved)
                bannerAd.setVisibility(View.VISIBLE);

        butterflyView.setVisibility(View.GONE);
        giraffeView.setVisibility(View.GONE);
        elephantView.setVisibility(View.GONE);
        birdsView.setVisibility(View.GONE);
        monkeyView.setVisibility(View.GONE);
        bellButton.setVisibility(View.GONE);
        headerBar.setVisibility(View.VISIBLE);
        sectionMenu.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.GONE);
        gameContainer.setVisibility(View.GONE);
        quizBoard.setVisibility(View.VISIBLE);
        paintContainer.setVisibility(View.GONE);

        pictureGrid.setVisibility(View.GONE);

        GameState.tapsEnabled = false;
        startQuizRound();

        root.setBackgroundDrawable(backgroundDrawable2);
        titleText.setText("");

        stopAnimations();
        pauseMenuMusic();
        resumeLoopMusic();

    }

    public void pauseLoopMusic() {
        if (loopMusic != null)
            if (loopMusic.isPlaying()) {
                loopMusic.pause();
            }
    }

    public void pauseMenuMusic() {
        if (menuMusic != null)
            if (menuMusic.isPlaying()) {
                menuMusic.pause();
            }
    }

    /**
     * Plays the sound stored on the page's SoundEntry through the current sfxPool. The pool must
     * match pagerSounds, which setSoundSet keeps paired.
     */
    public void playPageSound(int position) {

        if (GameState.muted) return;

        SoundEntry animalItem = GameState.pagerSounds.get(position);
        GameState.currentStreamId = GameState.sfxPool.play(animalItem.soundId, 1, 1, 0, 0, 1);

    }

    /**
     * Request code 1 is the one onRequestPermissionsResult handles. The request does not wait for
     * an answer, so storageGranted stays false until that callback runs.
     */
    public void checkStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // permission is not granted, request
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            storageGranted = true;
        }

    }

    /**
     * Writes 0 to CHOICE_TYPE and NO_COUNT, the same values a missing key reads as.
     */
    public void resetChoicePrefs() {

        prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CHOICE_TYPE", 0);
        editor.putInt("NO_COUNT", 0);

        editor.commit();

    }

    /**
     * Yes goes through saveDrawing, which may first ask for permission; No does nothing.
     */
    public void showSavePageDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.save_page_question).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                saveDrawing();

            }
        });

        builder.create().show();
    }

    /**
     * Passes the result to the billing helper first, and to the framework only when the helper
     * does not claim it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("", "onActivityResult handled by IABUtil.");
        }

    }

    /**
     * On the home screen, while ads are on and a promo dialog exists, back only opens or closes
     * it, and the app is left through the promo's own buttons. Otherwise the rate dialog is
     * offered once if RATE_TYPE is 0 and PLAY_COUNT is at least 2, and after that back leaves
     * normally. The picture chooser returns to drawing; every other screen goes home, through an
     * interstitial when one is loaded.
     */
    @Override
    public void onBackPressed() {

        if (screenMode == 0) {

            // promo first, then the rate dialog
            if ((promoDialog != null) && (!adsRemoved)) {

                if (promoDialog.isShowing()) {
                    promoDialog.dismiss();

                } else {

                    promoDialog.show();
                    promoDialog.getWindow().setLayout(promoDialogSize, promoDialogSize);
                }

            } else if ((!rateShown) && (getRateType() == 0) && (getPlayCount() >= rateThresholdValue)) {
                rateShown = true;
                rateDialog.show();
                rateDialog.getWindow().setLayout(rateDialogWidth, rateDialogHeight);
            } else {
                super.onBackPressed();
            }

        } else if (screenMode == 5) {

            showPaintScreen();

        } else {

            idleCounter = 0;

            if (!showInterstitialIfReady()) showHomeScreen();

        }
    }

    /**
     * The order matters here. Saved purchase and mute are read first so later steps honour them.
     * loadSounds then sets the sizes and lists the build methods need. showHomeScreen runs before
     * billing is set up and before the idle loops start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Every build method adds its screen to root, so it must be found before any of them run.
        root = findViewById(R.id.main);

        if (getBuy() > 0)
            adsRemoved = true;

        // Mute is restored before the players are created and before the volume icon is corrected
        // below.
        if (getMute() > 0)
            GameState.muted = true;
        else
            GameState.muted = false;

        // The players are created right after the music volume is raised. A failure here is
        // swallowed, and the resume and pause helpers check each player for null.
        try {

            raiseVolume();
            menuMusic = MediaPlayer.create(this, R.raw._carefreemelody);
            menuMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            loopMusic = MediaPlayer.create(this, R.raw._allfalldown);
            loopMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            loopMusic.setLooping(true);

        } catch (Exception e) {
        }

        // mobile ads
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // Interstitial loading starts early so an ad can be ready by the first return home.
        loadInterstitialAd();

        loadSounds();

        buildHomeView();
        buildSectionMenu();
        buildPagerView();
        buildGameGrid();
        buildQuizBoard();
        buildDrawPanel();
        buildPictureGrid();
        buildMemoryDialog();
        buildRateDialog();

        // buildHomeView set the volume-on icon; this switches it to the mute icon when the saved
        // state is muted.
        if (GameState.muted)
            volumeButton.setImageResource(R.drawable.mute);
        else
            volumeButton.setImageResource(R.drawable.volume_on);

        if (!adsRemoved) {

            // The promo dialog reads PromoHelper's static bitmaps and links.
            new PromoHelper(this).loadPromo();

        }

        if ((!adsRemoved)) {
            // The shared banner comes from the activity layout. It is looked up and loaded only
            // without purchase, and stays null otherwise.
            bannerAd = root.findViewById(R.id.adView);
            bannerAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
        }

        // sfxPool is still null at this point, which showHomeScreen checks before stopping a
        // stream.
        showHomeScreen();

        billing = new BillingHelper(this);
        billing.setup();
        // Counts this launch toward the rate-dialog threshold.
        incrementPlayCount();

        // The birds are visible when showHomeScreen runs here, so it did not start the loops; this
        // call starts them once.
        startIdleAnimations();

        // The picture-button shake loop runs from launch even though the drawing screen is hidden,
        // and continues until that button is tapped.
        handler.postDelayed(kidPageShakeRunnable, kidPageDelay);

    }

    /**
     * Recycles the canvas and prompt bitmaps before releasing the players and sound pools. Billing
     * is disposed after super.onDestroy().
     */
    @Override
    public void onDestroy() {

        if (canvas.image != null)
            canvas.image.recycle();
        if (canvas.overlay != null)
            canvas.overlay.recycle();

        if (promptBitmap != null)
            promptBitmap.recycle();

        menuMusic.release();
        loopMusic.release();
        GameState.wildSoundPool.release();
        GameState.petSoundPool.release();
        GameState.farmSoundPool.release();
        GameState.musicPool.release();

        // Ends the self-reposting shake loops and any other pending step.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();

        billing.dispose();

    }

    /**
     * Pauses both players when the activity leaves the foreground; onResume restarts only the one
     * the current screen uses.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseMenuMusic();
        pauseLoopMusic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Case 1 matches the request code from checkStoragePermission.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Granting completes the save the user asked for.
                    storageGranted = true;
                    saveDrawing();
                } else {

                    storageGranted = false;
                    // shouldShowRequestPermissionRationale returns false after the user chose not
                    // to be asked again, and in that case the save_alert toast is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_alert), Toast.LENGTH_LONG).show();
                    }

                }
            }
        }

    }

    /**
     * Resumes only the music for the current screen: menu music on home; loop music on game, quiz
     * and drawing; none on the pager or picture chooser. The resume helpers do nothing while
     * muted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (screenMode == 0)
            resumeMenuMusic();
        else if ((screenMode == 2) || (screenMode == 3) || (screenMode == 4))
            resumeLoopMusic();
    }

    /**
     * Applies the same rule as onResume.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (screenMode == 0)
            resumeMenuMusic();
        else if ((screenMode == 2) || (screenMode == 3) || (screenMode == 4))
            resumeLoopMusic();
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseMenuMusic();
        pauseLoopMusic();
    }

    /**
     * Acts only on ACTION_UP and returns true for every other event. Each touched view therefore
     * keeps the whole gesture, and a press becomes a tap on release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case 202:
                    // Arrows move one page with animation. onPageSelected then updates the title,
                    // bell, sound and arrows.
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                    break;
                case 203:
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    break;
                case 204:
                    // Replays the current page's sound through playPageSound, which uses that
                    // page's own SoundEntry.
                    playPageSound(pager.getCurrentItem());
                    break;
                case 2:
                    // section tap
                    setSoundSet(1);
                    showPagerScreen();
                    break;
                case 3:
                    setSoundSet(2);
                    showPagerScreen();
                    break;
                case 4:
                    setSoundSet(3);
                    showPagerScreen();
                    break;
                case 5:
                    showGameScreen();
                    break;
                case 6:
                    showQuizScreen();
                    break;
                case 7:
                    showPaintScreen();
                    break;
                // Card taps: GameState.tapsEnabled blocks them during the cue and after a right
                // answer.
                case 405:

                    // Returning false while taps are locked makes the tap do nothing.
                    if (!GameState.tapsEnabled) return false;

                    // A right card shows the yes image, plays praise and schedules the next round
                    // after delayMs. A wrong card shows the no image and plays a no sound, and the
                    // round continues.
                    if (GameState.targetIndex == GameState.cardIndex1) {
                        Glide.with(this).load(R.drawable.yes).into(answerView1);
                        playCorrectSound();
                    } else {
                        Glide.with(this).load(R.drawable.no).into(answerView1);
                        playWrongSound();
                    }
                    answerView1.setVisibility(View.VISIBLE);

                    break;
                case 406:

                    if (!GameState.tapsEnabled) return false;

                    if (GameState.targetIndex == GameState.cardIndex2) {
                        Glide.with(this).load(R.drawable.yes).into(answerView2);
                        playCorrectSound();
                    } else {
                        Glide.with(this).load(R.drawable.no).into(answerView2);
                        playWrongSound();
                    }
                    answerView2.setVisibility(View.VISIBLE);
                    break;
                case 407:

                    if (!GameState.tapsEnabled) return false;

                    if (GameState.targetIndex == GameState.cardIndex3) {
                        Glide.with(this).load(R.drawable.yes).into(answerView3);
                        playCorrectSound();
                    } else {
                        Glide.with(this).load(R.drawable.no).into(answerView3);
                        playWrongSound();
                    }
                    answerView3.setVisibility(View.VISIBLE);
                    break;
                case 408:

                    if (!GameState.tapsEnabled) return false;

                    if (GameState.targetIndex == GameState.cardIndex4) {
                        Glide.with(this).load(R.drawable.yes).into(answerView4);
                        playCorrectSound();
                    } else {
                        Glide.with(this).load(R.drawable.no).into(answerView4);
                        playWrongSound();
                    }
                    answerView4.setVisibility(View.VISIBLE);
                    break;
                case 602:
                    // Home button: the same path as back on an inner screen.
                    idleCounter = 0;

                    if (!showInterstitialIfReady()) showHomeScreen();

                    break;
                case 603:
                    showRemoveAdsDialog();
                    break;
                case 605:
                    toggleMute();
                    break;
                case 607:
                    // birdsSoundIndex is advanced before use, so the first tap plays birdsSound2,
                    // then birdsSound3, then birdsSound1.
                    birdsSoundIndex = (birdsSoundIndex + 1) % 3;
                    if (GameState.muted)
                        break;
                    if (birdsSoundIndex == 0)
                        GameState.musicPool.play(GameState.birdsSound1, 1, 1, 0, 0, 1);
                    else if (birdsSoundIndex == 1)
                        GameState.musicPool.play(GameState.birdsSound2, 1, 1, 0, 0, 1);
                    else if (birdsSoundIndex == 2)
                        GameState.musicPool.play(GameState.birdsSound3, 1, 1, 0, 0, 1);
                    break;
                case 608:
                    if (!GameState.muted)
                        GameState.musicPool.play(GameState.monkeySound, 1, 1, 0, 0, 1);
                    // Plays the monkey sound unless muted and spins the monkey; the shake loop
                    // resumes monkeyDelay later.
                    restartMonkeyAnimation();
                    break;
                // Tool buttons follow a fixed order: liftTool runs while selectedTool still names
                // the old tool, and lowerTool runs after it names the new one.
                case 502: // fill
                    liftTool();
                    GameState.selectedTool = 0;
                    lowerTool();
                    // Fill draws no stroke, so its width is 0.
                    GameState.strokeWidth = 0;
                    GameState.eraserMode = false;
                    break;
                case 503: // brush
                    liftTool();
                    GameState.selectedTool = 1;
                    lowerTool();
                    GameState.strokeWidth = GameState.brushWidth;
                    GameState.eraserMode = false;
                    break;
                case 504: // pen
                    liftTool();
                    GameState.selectedTool = 2;
                    lowerTool();
                    GameState.strokeWidth = GameState.penWidth;
                    GameState.eraserMode = false;
                    break;
                case 505: // eraser
                    liftTool();
                    GameState.selectedTool = 3;
                    lowerTool();
                    GameState.strokeWidth = GameState.eraserWidth;
                    // Only the eraser sets eraserMode true.
                    GameState.eraserMode = true;
                    break;
                case 507: // new page
                    // -1 tells showNewPageDialog to clear the canvas instead of loading a picture.
                    showNewPageDialog(-1);
                    break;
                case 508: // save page
                    showSavePageDialog();
                    break;
                case 509: // picture page

                    showPictureScreen();
                    // Ends the picture-button shake loop; since loadSounds runs only from
                    // onCreate, it stays off until the activity is created again.
                    stopAnimating = true;

                    break;
            }

        }

        return true;
    }

    /**
     * Stores the promo choice; the promo's accept and banner taps save 1.
     */
    public void saveChoiceType(int type) {
        prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CHOICE_TYPE", type);
        editor.commit();
    }

    /**
     * Read back by getBuy in onCreate, so ads stay off from the next launch; this method does not
     * change adsRemoved.
     */
    public void markBought() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BUY", 1);

        editor.commit();
    }

    public void showLevelText() {
        titleText.setText(getResources().getString(R.string.level) + " " + GameState.level);
    }

    /**
     * Square grids use 90 percent of the width as their height, and other grids the full width;
     * the width then scales by columns over rows. On a 1080 px screen, 2 x 2 gives 972 x 972, and
     * 3 columns by 4 rows gives height 1080 and width 3 * 1080 / 4 = 810.
     */
    public void resizeGameGrid() {

        if (GameState.gridColumns == GameState.gridRows)
            GameState.gridSize = GameState.screenWidth * 9 / 10;
        else
            GameState.gridSize = GameState.screenWidth;

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) gameGrid.getLayoutParams();
        params1.height = (GameState.gridSize);
        params1.width = (GameState.gridColumns * GameState.gridSize) / GameState.gridRows;
        gameGrid.setLayoutParams(params1);

    }

    /**
     * Shows the bell only when the entry's name equals one of the listed localized names, which
     * are exactly the animals playAnimalSound has a branch for. Names are compared as exact
     * strings, and INVISIBLE keeps the bell's space in the header.
     */
    public void showAnimalMark(SoundEntry e) {

        bellButton.setVisibility(View.INVISIBLE);

        if ((e.soundName.equals(getResources().getString(R.string.bear)))
                || (e.soundName.equals(getResources().getString(R.string.camel)))
                || (e.soundName.equals(getResources().getString(R.string.chimpanzee)))
                || (e.soundName.equals(getResources().getString(R.string.crocodile)))
                || (e.soundName.equals(getResources().getString(R.string.eagle)))
                || (e.soundName.equals(getResources().getString(R.string.elephant)))
                || (e.soundName.equals(getResources().getString(R.string.fox)))
                || (e.soundName.equals(getResources().getString(R.string.frog)))
                || (e.soundName.equals(getResources().getString(R.string.giraffe)))
                || (e.soundName.equals(getResources().getString(R.string.gorilla)))
                || (e.soundName.equals(getResources().getString(R.string.lion)))
                || (e.soundName.equals(getResources().getString(R.string.moose)))
                || (e.soundName.equals(getResources().getString(R.string.owl)))
                || (e.soundName.equals(getResources().getString(R.string.penguin)))
                || (e.soundName.equals(getResources().getString(R.string.polarbear)))
                || (e.soundName.equals(getResources().getString(R.string.raccoon)))
                || (e.soundName.equals(getResources().getString(R.string.rhino)))
                || (e.soundName.equals(getResources().getString(R.string.seal)))
                || (e.soundName.equals(getResources().getString(R.string.snake)))
                || (e.soundName.equals(getResources().getString(R.string.squirrel)))
                || (e.soundName.equals(getResources().getString(R.string.tiger)))
                || (e.soundName.equals(getResources().getString(R.string.whale)))
                || (e.soundName.equals(getResources().getString(R.string.wolf)))
                || (e.soundName.equals(getResources().getString(R.string.zebra)))
                || (e.soundName.equals(getResources().getString(R.string.canary)))
                || (e.soundName.equals(getResources().getString(R.string.cat)))
                || (e.soundName.equals(getResources().getString(R.string.dog)))
                || (e.soundName.equals(getResources().getString(R.string.guineapig)))
                || (e.soundName.equals(getResources().getString(R.string.hamster)))
                || (e.soundName.equals(getResources().getString(R.string.kitten)))
                || (e.soundName.equals(getResources().getString(R.string.macaw)))
                || (e.soundName.equals(getResources().getString(R.string.mouse)))
                || (e.soundName.equals(getResources().getString(R.string.parakeet)))
                || (e.soundName.equals(getResources().getString(R.string.puppy)))
                || (e.soundName.equals(getResources().getString(R.string.rabbit)))
                || (e.soundName.equals(getResources().getString(R.string.chick)))
                || (e.soundName.equals(getResources().getString(R.string.cow)))
                || (e.soundName.equals(getResources().getString(R.string.donkey)))
                || (e.soundName.equals(getResources().getString(R.string.duck)))
                || (e.soundName.equals(getResources().getString(R.string.duckling)))
                || (e.soundName.equals(getResources().getString(R.string.goat)))
                || (e.soundName.equals(getResources().getString(R.string.goose)))
                || (e.soundName.equals(getResources().getString(R.string.hen)))
                || (e.soundName.equals(getResources().getString(R.string.horse)))
                || (e.soundName.equals(getResources().getString(R.string.lamb)))
                || (e.soundName.equals(getResources().getString(R.string.pig)))
                || (e.soundName.equals(getResources().getString(R.string.piglet)))
                || (e.soundName.equals(getResources().getString(R.string.pony)))
                || (e.soundName.equals(getResources().getString(R.string.rooster)))
                || (e.soundName.equals(getResources().getString(R.string.sheep)))
                || (e.soundName.equals(getResources().getString(R.string.turkey))))
            bellButton.setVisibility(View.VISIBLE);

    }

    /**
     * Writes 1 for muted and 0 for sound on; onCreate reads the value back through getMute.
     */
    public void saveMute(int i) {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("MUTE", i);
        editor.commit();
    }

    /**
     * Reads and writes the same CHOICE file, so each call adds exactly one.
     */
    public void incrementNoCount() {
        prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NO_COUNT", getNoCount() + 1);
        editor.commit();
    }

    /**
     * Categories 1, 2 and 3 match the soundSet numbers. The call order within each category fixes
     * pager positions and must agree with the branch numbers in playAnimalSound, e.g. shark at
     * wild position 15.
     */
    public void loadAnimalItems() {

        SoundEntry.addSound(getResources().getString(R.string.tiger), R.drawable.wild_tiger, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.lion), R.drawable.wild_lion, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.elephant), R.drawable.wild_elephant, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.giraffe), R.drawable.wild_giraffe, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.crocodile), R.drawable.wild_crocodile, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.gorilla), R.drawable.wild_gorilla, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.chimpanzee), R.drawable.wild_chimpanzee, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.zebra), R.drawable.wild_zebra, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.bear), R.drawable.wild_bear, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.wolf), R.drawable.wild_wolf, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.fox), R.drawable.wild_fox, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.snake), R.drawable.wild_snake, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.rhino), R.drawable.wild_rhino, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.moose), R.drawable.wild_moose, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.eagle), R.drawable.wild_eagle, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.shark), R.drawable.wild_shark, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.penguin), R.drawable.wild_penguin, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.polarbear), R.drawable.wild_polarbear, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.seal), R.drawable.wild_seal, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.whale), R.drawable.wild_whale, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.camel), R.drawable.wild_camel, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.kangaroo), R.drawable.wild_kangaroo, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.raccoon), R.drawable.wild_raccoon, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.squirrel), R.drawable.wild_squirrel, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.frog), R.drawable.wild_frog, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.tortoise), R.drawable.wild_tortoise, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.toucan), R.drawable.wild_toucan, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.owl), R.drawable.wild_owl, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.buck), R.drawable.wild_buck, 1, this);
        SoundEntry.addSound(getResources().getString(R.string.doe), R.drawable.wild_doe, 1, this);

        SoundEntry.addSound(getResources().getString(R.string.parakeet), R.drawable.pet_parakeet, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.cat), R.drawable.pet_cat, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.dog), R.drawable.pet_dog, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.canary), R.drawable.pet_canary, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.goldfish), R.drawable.pet_goldfish, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.guineapig), R.drawable.pet_guineapig, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.hamster), R.drawable.pet_hamster, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.kitten), R.drawable.pet_kitten, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.puppy), R.drawable.pet_puppy, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.macaw), R.drawable.pet_macaw, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.mouse), R.drawable.pet_mouse, 2, this);
        SoundEntry.addSound(getResources().getString(R.string.rabbit), R.drawable.pet_rabbit, 2, this);

        SoundEntry.addSound(getResources().getString(R.string.cow), R.drawable.farm_cow, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.sheep), R.drawable.farm_sheep, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.donkey), R.drawable.farm_donkey, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.pig), R.drawable.farm_pig, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.horse), R.drawable.farm_horse, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.goat), R.drawable.farm_goat, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.hen), R.drawable.farm_hen, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.rooster), R.drawable.farm_rooster, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.duck), R.drawable.farm_duck, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.goose), R.drawable.farm_goose, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.pony), R.drawable.farm_pony, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.chick), R.drawable.farm_chick, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.duckling), R.drawable.farm_duckling, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.foal), R.drawable.farm_foal, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.lamb), R.drawable.farm_lamb, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.calf), R.drawable.farm_calf, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.piglet), R.drawable.farm_piglet, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.sheepdog), R.drawable.farm_sheepdog, 3, this);
        SoundEntry.addSound(getResources().getString(R.string.turkey), R.drawable.farm_turkey, 3, this);

    }

    /**
     * Reads the stored count and writes it back plus one: 1 on the first launch, 2 on the second.
     */
    public void incrementPlayCount() {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int playCount = getPlayCount() + 1;
        editor.putInt("PLAY_COUNT", playCount);
        editor.commit();
    }

    /**
     * Raises music volume only when it is below half the maximum. With a maximum of 15, a level of
     * 6 or lower becomes 15 * 2 / 3 = 10, and 7 or more is left alone. Flags 0 means no volume UI
     * is shown.
     */
    public void raiseVolume() {
        AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolume = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < (maxVolume / 2))
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume * 2) / 3, 0);
    }

    public void saveCode(int code) {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CODE", code);
        editor.commit();
    }

    /**
     * color is a color resource id, as stored in each ColorButton, not an ARGB value. This swaps
     * the fill, brush and pen icons to that color. The eraser icon never changes, and an unlisted
     * id leaves the icons as they are.
     */
    public void applyColor(int color) {
        if (color == R.color.red) {
            fillTool.setImageResource(R.drawable.fill_red);
            brushTool.setImageResource(R.drawable.brush_red);
            penTool.setImageResource(R.drawable.pen_red);
        } else if (color == R.color.green) {
            fillTool.setImageResource(R.drawable.fill_green);
            brushTool.setImageResource(R.drawable.brush_green);
            penTool.setImageResource(R.drawable.pen_green);
        } else if (color == R.color.blue) {
            fillTool.setImageResource(R.drawable.fill_blue);
            brushTool.setImageResource(R.drawable.brush_blue);
            penTool.setImageResource(R.drawable.pen_blue);
        } else if (color == R.color.brown) {
            fillTool.setImageResource(R.drawable.fill_brown);
            brushTool.setImageResource(R.drawable.brush_brown);
            penTool.setImageResource(R.drawable.pen_brown);
        } else if (color == R.color.yellow) {
            fillTool.setImageResource(R.drawable.fill_yellow);
            brushTool.setImageResource(R.drawable.brush_yellow);
            penTool.setImageResource(R.drawable.pen_yellow);
        } else if (color == R.color.orange) {
            fillTool.setImageResource(R.drawable.fill_orange);
            brushTool.setImageResource(R.drawable.brush_orange);
            penTool.setImageResource(R.drawable.pen_orange);
        } else if (color == R.color.purple) {
            fillTool.setImageResource(R.drawable.fill_purple);
            brushTool.setImageResource(R.drawable.brush_purple);
            penTool.setImageResource(R.drawable.pen_purple);
        } else if (color == R.color.pink) {
            fillTool.setImageResource(R.drawable.fill_pink);
            brushTool.setImageResource(R.drawable.brush_pink);
            penTool.setImageResource(R.drawable.pen_pink);
        } else if (color == R.color.gray) {
            fillTool.setImageResource(R.drawable.fill_gray);
            brushTool.setImageResource(R.drawable.brush_gray);
            penTool.setImageResource(R.drawable.pen_gray);
        } else if (color == R.color.white) {
            fillTool.setImageResource(R.drawable.fill_white);
            brushTool.setImageResource(R.drawable.brush_white);
            penTool.setImageResource(R.drawable.pen_white);
        } else if (color == R.color.green2) {
            fillTool.setImageResource(R.drawable.fill_green2);
            brushTool.setImageResource(R.drawable.brush_green2);
            penTool.setImageResource(R.drawable.pen_green2);
        } else if (color == R.color.green3) {
            fillTool.setImageResource(R.drawable.fill_green3);
            brushTool.setImageResource(R.drawable.brush_green3);
            penTool.setImageResource(R.drawable.pen_green3);
        } else if (color == R.color.green4) {
            fillTool.setImageResource(R.drawable.fill_green4);
            brushTool.setImageResource(R.drawable.brush_green4);
            penTool.setImageResource(R.drawable.pen_green4);
        } else if (color == R.color.blue2) {
            fillTool.setImageResource(R.drawable.fill_blue2);
            brushTool.setImageResource(R.drawable.brush_blue2);
            penTool.setImageResource(R.drawable.pen_blue2);
        } else if (color == R.color.blue3) {
            fillTool.setImageResource(R.drawable.fill_blue3);
            brushTool.setImageResource(R.drawable.brush_blue3);
            penTool.setImageResource(R.drawable.pen_blue3);
        } else if (color == R.color.blue4) {
            fillTool.setImageResource(R.drawable.fill_blue4);
            brushTool.setImageResource(R.drawable.brush_blue4);
            penTool.setImageResource(R.drawable.pen_blue4);
        } else if (color == R.color.pink2) {
            fillTool.setImageResource(R.drawable.fill_pink2);
            brushTool.setImageResource(R.drawable.brush_pink2);
            penTool.setImageResource(R.drawable.pen_pink2);
        } else if (color == R.color.pink3) {
            fillTool.setImageResource(R.drawable.fill_pink3);
            brushTool.setImageResource(R.drawable.brush_pink3);
            penTool.setImageResource(R.drawable.pen_pink3);
        } else if (color == R.color.orange2) {
            fillTool.setImageResource(R.drawable.fill_orange2);
            brushTool.setImageResource(R.drawable.brush_orange2);
            penTool.setImageResource(R.drawable.pen_orange2);
        } else if (color == R.color.yellow2) {
            fillTool.setImageResource(R.drawable.fill_yellow2);
            brushTool.setImageResource(R.drawable.brush_yellow2);
            penTool.setImageResource(R.drawable.pen_yellow2);
        }
    }

    /**
     * Written by the rate dialog buttons: 0 for Later, 1 for No, 2 for Yes.
     */
    public void saveRateType(int i) {
        prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("RATE_TYPE", i);
        editor.commit();
    }

    /**
     * Scroller whose two startScroll overloads both run for the duration field, 250 ms, in place
     * of whatever time the caller asks for. buildPagerView installs it in the ViewPager by
     * reflection.
     */
    public class FixedScroller extends Scroller {

        private int duration = 250;

        public FixedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    /**
     * One page per entry of GameState.pagerSounds, read at call time, so the list must not change
     * while this adapter is attached. showPagerScreen makes a new adapter after each setSoundSet.
     */
    private class PageAdapter extends PagerAdapter {

        /**
         * Removes the page view that instantiateItem returned, which is the object ViewPager
         * passes back here.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((ViewGroup) object);
        }

        @Override
        public int getCount() {
            return GameState.pagerSounds.size();
        }

        /**
         * Builds a page: a RelativeLayout holding the animal image, centered and square at 90
         * percent of the pager height, e.g. 918 * 9 / 10 = 826 px. Releasing a tap on the image
         * plays this position through playAnimalSound, which follows soundSet; setSoundSet sets
         * soundSet together with pagerSounds.
         */
        @Override
        public Object instantiateItem(View container, final int position) {

            int pl = (GameState.pagerHeight * 9) / 10;

            ViewGroup v = new RelativeLayout(MainActivity.this);

            SoundEntry m = GameState.pagerSounds.get(position);

            ImageView image = new ImageView(MainActivity.this);
            Glide.with(MainActivity.this).load(m.imageResId).into(image);
            image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        playAnimalSound(position);
                    }
                    return true;

                }
            });

            RelativeLayout.LayoutParams vparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            vparams.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(pl, pl);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);

            v.setLayoutParams(vparams);
            image.setLayoutParams(params1);
            v.addView(image);
            ((ViewPager) container).addView(v, 0);
            return v;

        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // The page object is the view itself, so an identity check is enough.
            return v == o;
        }

    }

}
