/*
 * Runs the app step by step and reports what a phone would show. run() prepares the host, opens
 * the launcher's activity and sends a first compass reading, then performs each requested step
 * with play() and follow(). follow() keeps two stacks in step: screens, the live activity
 * controllers with the front one on top, and startedFor, the intent that opened each one. open()
 * pushes onto both stacks, and finishing a screen pops both. At the end, report() prints the
 * torch, toast, kill, settings, notification and dialog state. It also renders the notification,
 * the showing dialog and the top screen to PNG files.
 */
package com.draletro.flash.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app in Robolectric as a phone would, from the launcher's intent with
 * AppClass as the application, then plays the steps given in -Dsteps (comma separated) and writes
 * the screen to target/screen.png (and target/dialog.png while a dialog shows). Steps:
 * tap:ID, text:ID=TEXT, progress:ID=N (a bar), button:LABEL (a dialog button), back, wait:MS,
 * shake, azimuth:DEGREES, battery:PERCENT, allow-usage (the user allows usage access). Not part of the test run: mvn -q test -Dtest=AppRun -Dsteps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * This is the application Host.prepare sets up, shared by every step.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stack and startedFor are pushed and popped together, so the top intent is always the
     * one that opened the top screen.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Intent> startedFor = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Host.prepare(app, true);
        // Resolves the launcher activity declared in the manifest, as tapping the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        // The phone's sensors report as soon as the compass listens: lying flat, heading 30 degrees.
        play("azimuth:30");
        follow();
        // With no property, split gives one empty string, which is skipped; trim drops spaces
        // around each step.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (!step.isEmpty()) {
                play(step.trim());
                follow();
            }
        }
        report();
    }

    private void play(String step) throws Exception {
        // The argument is everything after the first colon, so "text:name=a:b" gives "name=a:b"; a
        // step with no colon gets "".
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        Activity top = screens.peek().get();
        if (step.startsWith("tap:")) {
            find(arg).performClick();
        } else if (step.startsWith("text:")) {
            ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("progress:")) {
            ((SeekBar) find(arg.substring(0, arg.indexOf('=')))).setProgress(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
        } else if (step.startsWith("button:")) {
            // The latest dialog must be an AlertDialog. Every button whose label matches is
            // clicked, and buttons that are not set return null and are skipped.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                if (dialog.getButton(which) != null && arg.contentEquals(dialog.getButton(which).getText())) {
                    dialog.getButton(which).performClick();
                }
            }
        } else if (step.equals("allow-usage")) {
            Host.setUsageAccess(app, AppOpsManager.MODE_ALLOWED);
        } else if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.startsWith("wait:")) {
            // The real sleep, capped at 8000 ms, lets work timed by the wall clock progress. The
            // main looper's clock then moves the full amount: wait:20000 sleeps 8 s but advances
            // 20 s.
            Thread.sleep(Math.min(Long.parseLong(arg), 8000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
        } else if (step.equals("shake")) {
            for (int i = 0; i < 3; i++) {
                sense(Sensor.TYPE_ACCELEROMETER, 30f, 0f, 9.8f);
            }
        } else if (step.startsWith("azimuth:")) {
            // Gravity on z means the phone lies flat. The horizontal field is rotated by the
            // heading: at 0° it is (0, 30); at 30° it is about (-15, 25.98), with -40 down.
            double a = Math.toRadians(Double.parseDouble(arg));
            sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
            sense(Sensor.TYPE_MAGNETIC_FIELD, (float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40f);
        } else if (step.startsWith("battery:")) {
            Host.setBattery(app, Integer.parseInt(arg), BatteryManager.BATTERY_STATUS_DISCHARGING);
        }
        // Each step ends by running the main looper's pending work, so its effects are visible
        // before follow() looks at the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sense(int type, float x, float y, float z) {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(new float[] {x, y, z}).build());
    }

    /**
     * Opens the app's own screens that the top one started, and closes the ones that finished,
     * pausing, stopping, restarting and resuming the screen below as a phone does.
     */
    private void follow() {
        while (true) {
            // Services started by the last step run before the screens are checked, so anything
            // they start or finish is seen in the same round.
            Host.runStartedServices(app);
            Activity top = screens.peek().get();
            ShadowActivity shadow = shadowOf(top);
            // The started intent is consumed here, so each one is handled once.
            Intent next = shadow.getNextStartedActivity();
            if (top.isFinishing()) {
                // The finished screen's intent is popped with it. When no screen is left, the app
                // has closed and follow() stops.
                screens.pop().pause().stop().destroy();
                Intent started = startedFor.pop();
                if (screens.isEmpty()) {
                    return;
                }
                // The screen below receives the finished screen's result code and data, keyed by
                // the intent that opened it, then restarts and resumes as on a phone.
                shadowOf(screens.peek().get()).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
                screens.peek().restart().resume();
                shadowOf(Looper.getMainLooper()).idle();
            } else if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else if (next != null) {
                System.out.println("started outside the app: " + next + " " + next.getExtras());
            } else {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            // The activity class is loaded from the intent's component name; an unknown name
            // becomes an IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!screens.isEmpty()) {
                screens.peek().pause().stop();
            }
            // setup() creates, starts and resumes the new screen and makes it visible, after the
            // one below has been paused and stopped.
            screens.push(Robolectric.buildActivity(type, intent).setup());
            startedFor.push(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(String idName) {
        // The name is looked up as an id in the app's package. A showing dialog is searched first;
        // if the view is not there, the top screen is searched.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screens.peek().get().findViewById(id);
    }

    private void report() throws Exception {
        // The stack is empty when the last screen finished.
        Activity top = screens.isEmpty() ? null : screens.peek().get();
        System.out.println("screen: " + (top == null ? "closed" : top.getClass().getSimpleName()));
        System.out.println("torch on: " + Host.torchOn(app));
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        // The background package is the last one passed to killBackgroundProcesses.
        System.out.println("last killed: " + shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        System.out.println("settings: " + app.getSharedPreferences("flashlight_settings", 0).getAll());
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            RemoteViews content = posted.getNotification().contentView;
            // A notification with a custom view is inflated and its texts printed; otherwise its
            // EXTRA_TEXT is printed. Each rendered one overwrites notification.png.
            View shown = content == null ? null : content.apply(app, new FrameLayout(app));
            System.out.println("notification " + posted.getId() + ": " + (shown == null ? posted.getNotification().extras.get(Notification.EXTRA_TEXT) : texts(shown)));
            if (shown != null) {
                write(shown, "target/notification.png");
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            System.out.println("dialog: " + (dialog instanceof AlertDialog ? texts(decor) : dialog.getClass().getSimpleName() + " " + texts(decor)));
            write(decor, "target/dialog.png");
        }
        if (top != null) {
            System.out.println("texts: " + texts(top.getWindow().getDecorView()));
            write(top.getWindow().getDecorView(), "target/screen.png");
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView, including a button or edit field, yields its text in brackets, or
            // nothing when empty; its children are not walked.
            return ((TextView) view).getText().length() > 0 ? "[" + ((TextView) view).getText() + "]" : "";
        }
        StringBuilder out = new StringBuilder();
        // Groups are walked depth first, joining their children's texts in layout order.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void write(View view, String path) throws Exception {
        // A view never laid out, such as inflated notification content, has width 0. It is
        // measured to at most 640 × 940 px and laid out at that size before drawing.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320 * 2, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(470 * 2, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
