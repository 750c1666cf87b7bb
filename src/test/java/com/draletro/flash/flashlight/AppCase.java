/*
 * Base class for Robolectric tests of the app. Before each test it calls Host.prepare with the
 * application. Its helpers launch MainActivity, follow started activities, run the main looper,
 * click views and read text, settings, dialogs and the torch state. Work posted to the main looper
 * runs only when idle or idleFor is called, so the launch, click and press helpers idle after
 * acting.
 */
package com.draletro.flash.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * What the tests share: the host's part, the stored settings, and the app started from its
 * launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void prepareHost() throws Exception {
        Host.prepare(app, true);
    }

    protected void set(String key, String value) {
        // Uses the same preferences file as BaseActivity; commit writes at once, so the value is
        // stored before an activity reads it.
        app.getSharedPreferences("flashlight_settings", 0).edit().putString(key, value).commit();
    }

    protected String setting(String key) {
        return app.getSharedPreferences("flashlight_settings", 0).getString(key, null);
    }

    protected ActivityController<MainActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume before the controller is
        // returned.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        // The notification permission request goes to the system's permission screen.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /**
     * Opens the app screen that the activity started last.
     */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call follows the next
        // activity that was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward and runs the tasks due within that time, such as work
        // posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected boolean torch() {
        return Host.torchOn(app);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE.
     */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }
}
