/*
 * Exercises the main screen: start-up services and defaults, the compass, the RAM gauge and its
 * colour bands, reuse and remapping of the last clean percent, the share, rate and more-apps
 * links, the forced update and rate prompts, and ad banners. heading feeds the sensor listeners an
 * accelerometer reading and a magnetic reading for a chosen azimuth. arcColour renders the gauge
 * to a bitmap and samples one pixel, which needs the native graphics mode to produce real pixels.
 * launchRequiringUpdateFor sets remote config defaults before launching.
 */
package com.draletro.flash.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.draletro.flash.flashlight.CircleProgress.DonutProgress;
import com.draletro.flash.flashlight.common.PlayBillingManager;
import com.draletro.flash.flashlight.more.MoreAppsActivity;
import com.draletro.flash.flashlight.setting.SettingActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashMap;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppCase {

    private void heading(float azimuth) {
        // Gravity along z means the device lies flat. The horizontal field (-30 sin a, 30 cos a)
        // points a degrees anticlockwise from the device's y axis, which is where magnetic north
        // appears when the device faces azimuth a, and -40 is a vertical component. For a = 45 the
        // field is about (-21.2, 21.2, -40).
        double a = Math.toRadians(azimuth);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[] {(float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40f}).build());
    }

    /**
     * The colour of the gauge's finished arc at its right, a quarter of the way round.
     */
    private int arcColour(MainActivity main) {
        DonutProgress donut = main.findViewById(R.id.donut_progress);
        Bitmap bitmap = Bitmap.createBitmap(donut.getWidth(), donut.getHeight(), Bitmap.Config.ARGB_8888);
        donut.draw(new Canvas(bitmap));
        // Every percent checked with this helper is at least 25, so the point 6 px in from the
        // right edge at mid-height falls on the finished arc.
        return bitmap.getPixel(donut.getWidth() - 6, donut.getHeight() / 2);
    }

    private int colour(int id) {
        return ContextCompat.getColor(app, id);
    }

    @Test
    public void appStartSetsUpServicesDefaultsAndAsksForNotifications() {
        MainActivity main = launch().get();
        assertNotNull(PlayBillingManager.get());
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        // Remote config must already hold its default for the forced update version right after
        // start.
        assertEquals("1.4.4", FirebaseRemoteConfig.getInstance().getString("force_update_current_version"));
        for (String key : new String[] {"stay_on_locking", "vibrate", "notification_toggle", "shake_switch_on"}) {
            assertEquals("agree", setting(key));
        }
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(main.findViewById(R.id.btnSwitchOnOff).isShown());
        // Answering yes stores agree but schedules no alarm yet; the reminder alarm appears only
        // on the next launch.
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("agree", setting("notification_alert"));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        launch();
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void refusingNotificationsStoresDenyAndSchedulesNothing() {
        launch();
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("deny", setting("notification_alert"));
        launch();
        // After a refusal the next launch schedules no alarm.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void compassShowsQuadrantAndAngle() {
        MainActivity main = launch().get();
        heading(45);
        assertEquals("NW-45\u309c", text(main, R.id.txtCompass));
    }

    @Test
    public void compassReadsExactHeadingsQuadrantsAndIgnoresJitter() {
        MainActivity main = launch().get();
        // The shown text is not the raw azimuth: 270 gives E-90, 90 gives W-270 and 300 gives
        // NE-60. 135.2 keeps the 135 reading, so a 0.2 degree change is ignored, while 135.6 moves
        // it to 44.
        float[] headings = {270, 180, 90, 300, 135, 135.2f};
        String[] shown = {"E-90", "S-180", "W-270", "NE-60", "SW-45", "SW-45"};
        for (int i = 0; i < headings.length; i++) {
            heading(headings[i]);
            assertEquals(shown[i] + "\u309c", text(main, R.id.txtCompass));
        }
        heading(135.6f);
        assertEquals("SW-44\u309c", text(main, R.id.txtCompass));
    }

    @Test
    public void ramGaugeShowsOccupiedPercentInItsBand() {
        MainActivity main = launch().get();
        // With no recent clean the gauge shows the occupied RAM percent, 62 here, which lies in
        // the orange band.
        assertEquals(62, ((DonutProgress) main.findViewById(R.id.donut_progress)).getProgress());
        assertEquals(colour(R.color.orange), arcColour(main));
    }

    @Test
    public void ramGaugeColourBands() {
        MainActivity main = launch().get();
        // The edge values fix the bands: 70 and above red, 40 to 69 orange, below 40 green.
        int[] percents = {70, 69, 40, 39};
        int[] colours = {R.color.red, R.color.orange, R.color.orange, R.color.green};
        for (int i = 0; i < percents.length; i++) {
            main.setDonutProgress(percents[i]);
            assertEquals(colour(colours[i]), arcColour(main));
        }
    }

    @Test
    public void cleanPercentIsReusedForTwoHours() {
        set("last_clean_time", String.valueOf(System.currentTimeMillis() - 7000000L));
        set("last_clean_percent", "33");
        // 7,000,000 ms is about 116.7 minutes, inside two hours (7,200,000 ms), so the stored 33
        // is shown. 7,300,000 ms is about 121.7 minutes, so the gauge falls back to the live 62.
        assertEquals(33, ((DonutProgress) launch().get().findViewById(R.id.donut_progress)).getProgress());
        set("last_clean_time", String.valueOf(System.currentTimeMillis() - 7300000L));
        assertEquals(62, ((DonutProgress) launch().get().findViewById(R.id.donut_progress)).getProgress());
    }

    @Test
    public void cleanResultIsRemappedSavedAndShownWhetherUsageDroppedOrRose() {
        set("last_clean_time", String.valueOf(System.currentTimeMillis()));
        set("last_clean_percent", "20");
        MainActivity main = launch().get();
        // Returned 62 and 50 are saved somewhere in 27 to 40, 49 and 30 in 18 to 28, and 29 is
        // kept as is. Each saved value is what the gauge then animates to, and the last, 29,
        // leaves the arc green.
        int[] returned = {62, 50, 49, 30, 29};
        int[][] ranges = {{27, 40}, {27, 40}, {18, 28}, {18, 28}, {29, 29}};
        for (int i = 0; i < returned.length; i++) {
            // Each round calls the result handler directly with request and result code 10, as the
            // cleaner returns them.
            main.onActivityResult(10, 10, new Intent().putExtra("percent", returned[i]));
            int saved = Integer.parseInt(setting("last_clean_percent"));
            assertTrue(saved >= ranges[i][0] && saved <= ranges[i][1]);
            idleFor(3500);
            assertEquals(saved, ((DonutProgress) main.findViewById(R.id.donut_progress)).getProgress());
        }
        assertEquals(colour(R.color.green), arcColour(main));
    }

    @Test
    public void shareOffersTheStoreLinkAsText() {
        MainActivity main = launch().get();
        tap(main, R.id.lShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        // The chooser wraps a plain-text send whose text starts with the web store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateUsOpensTheStoreApp() {
        MainActivity main = launch().get();
        tap(main, R.id.lRateUs);
        // The first attempt targets the store app through a market URI for this package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void rateUsFallsBackToTheWebWithoutAStoreApp() {
        MainActivity main = launch().get();
        // With activity checking on, starting an intent that no activity resolves fails. The
        // market link therefore has no handler, and the screen falls back to the web link, which
        // the registered browser resolves; only the data URI is compared.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.examplestudio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(main, R.id.lRateUs);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void ourAppsOpensTheMoreAppsScreen() {
        MainActivity main = launch().get();
        tap(main, R.id.lOurApp);
        MoreAppsActivity more = next(main, MoreAppsActivity.class);
        tap(more, R.id.lvCleanerBtn);
        // The cleaner entry on the more-apps screen opens a market link.
        assertEquals("market", shadowOf(more).getNextStartedActivity().getData().getScheme());
        tap(more, R.id.imgBackMore);
        assertTrue(more.isFinishing());
    }

    /**
     * Remote config requires an update for the given version; the notification question is
     * already answered.
     */
    private MainActivity launchRequiringUpdateFor(String version) {
        Map<String, Object> config = new HashMap<>();
        config.put("force_update_required", true);
        config.put("force_update_current_version", version);
        config.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.example.flashlight.update");
        // Defaults are set before launch so the start-up update check sees them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        set("notification_alert", "deny");
        // Answering the notification question beforehand keeps its dialog away, so alert() returns
        // the update dialog.
        return launch().get();
    }

    @Test
    public void forcedUpdateAsksAndOpensTheStore() {
        // 1.4.4 differs from the app's own version, so the dialog appears; confirming opens the
        // configured store URL and closes the screen.
        MainActivity main = launchRequiringUpdateFor("1.4.4");
        assertEquals("New version available", shadowOf(alert()).getTitle());
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.flashlight.update",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateNoThanksDismissesAndSameVersionAsksNothing() {
        MainActivity main = launchRequiringUpdateFor("1.4.4");
        AlertDialog asked = alert();
        press(asked, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(asked.isShowing());
        assertFalse(main.isFinishing());
        // With the configured version equal to the app's own, launch shows no new dialog: the
        // latest alert is still the dismissed one.
        launchRequiringUpdateFor(BuildConfig.VERSION_NAME);
        assertTrue(alert() == asked);
    }

    @Test
    public void firstBackShowsTheRatePromptAndStays() {
        MainActivity main = launch().get();
        main.onBackPressed();
        idle();
        assertEquals("Rate this app", shadowOf(alert()).getTitle());
        assertFalse(main.isFinishing());
        // The back press is counted in rate_us_times.
        assertEquals("1", setting("rate_us_times"));
    }

    @Test
    public void ratePromptCountsBackPressesAndYesPostponesIt() {
        set("rate_us_times", "49");
        MainActivity main = launch().get();
        AlertDialog before = alert();
        main.onBackPressed();
        // At 49 the press raises the count to 50 and the screen finishes without a new dialog.
        assertEquals("50", setting("rate_us_times"));
        assertTrue(main.isFinishing());
        assertTrue(alert() == before);
        main = launch().get();
        main.onBackPressed();
        idle();
        // After 50 the next press starts over at 1 and shows the prompt; confirming it stores -50.
        assertEquals("1", setting("rate_us_times"));
        assertFalse(main.isFinishing());
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("-50", setting("rate_us_times"));
    }

    @Test
    public void nonPurchasersGetBanners() {
        MainActivity main = launch().get();
        // For non-purchasers each ad container holds one banner view: the main screen, the
        // purchase dialog and settings.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        tap(main, R.id.lAds);
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.adViewPurchase)).getChildCount());
        tap(main, R.id.lSetting);
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.adViewSetting)).getChildCount());
    }

    @Test
    public void purchasersGetInvisibleBanners() {
        set("in_app_purchase_34", "agree");
        MainActivity main = launch().get();
        // With the purchase flag set, the containers stay invisible and empty.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        tap(main, R.id.lSetting);
        assertEquals(View.INVISIBLE, next(main, SettingActivity.class).findViewById(R.id.adViewSetting).getVisibility());
    }
}
