package com.valdelia.kidszoogame;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import com.android.vending.billing.InAppBilling;
import com.squareup.picasso.PicassoProvider;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part shared by the tests: starts MainActivity as the launcher does, runs its looper,
 * and taps views the way a finger does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpHost() {
        // The host's media player plays nothing; it needs to be told each sound's length.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Android creates the manifest's providers as the app starts; the host creates them on first use.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valdelia.kidszoogame.com.squareup.picasso");
    }

    @After
    public void tearDownHost() {
        InAppBilling.setPaidForTest(false);
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void later(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger down and up on the view; returns whether the up was handled. */
    static boolean tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        boolean handled = view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        return handled;
    }

    boolean shows(ImageView view, int drawableRes) {
        return view.getDrawable().getConstantState() == activity.getResources().getDrawable(drawableRes).getConstantState();
    }

    static boolean played(SoundPool pool, int rawRes) {
        return shadowOf(pool).wasResourcePlayed(rawRes);
    }
}
