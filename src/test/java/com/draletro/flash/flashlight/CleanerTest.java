/*
 * Drives the memory cleaner flow. openCleaner grants usage access, launches the main screen and
 * taps the gauge to reach the cleaner. countToHundred polls the progress text until the counting
 * thread reaches 100%. The tests then follow the result back: through the after-clean screen to
 * the main screen's saved percent, or straight back for purchasers. Others cover an ad that is
 * missing or fails to show, and the permission dialog when access is absent. The field main is set
 * by openCleaner so a test can hand the cleaner's result to the screen that started it.
 */
package com.draletro.flash.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draletro.flash.flashlight.CircleProgress.DonutProgress;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class CleanerTest extends AppCase {

    private MainActivity main;

    private RamCleanerActivity openCleaner() {
        // Granting access first lets the gauge tap open the cleaner; without it the tap shows the
        // permission dialog, as the last test checks.
        Host.setUsageAccess(app, AppOpsManager.MODE_ALLOWED);
        main = launch().get();
        tap(main, R.id.donut_progress);
        return next(main, RamCleanerActivity.class);
    }

    /**
     * The count runs on its own thread in real time, about 5.3 s to 100 %.
     */
    private static void countToHundred(RamCleanerActivity cleaner) throws InterruptedException {
        // Each round sleeps 100 ms of real time, then idles so the thread's posted text updates
        // land; 200 rounds cap the wait at about 20 s.
        for (int i = 0; i < 200 && !text(cleaner, R.id.txt_progress).equals("100%"); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void cleanerKillsRecentAppsAnimatesAndReportsTheFreedMemory() throws Exception {
        RamCleanerActivity cleaner = openCleaner();
        idleFor(120);
        assertNotNull(((ImageView) cleaner.findViewById(R.id.imgview)).getDrawable());
        countToHundred(cleaner);
        assertEquals("100%", text(cleaner, R.id.txt_progress));
        assertEquals("com.example.notes", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        // Peek rather than take the started intent, so next() still finds it and receiveResult
        // below can hand it back.
        ShadowActivity.IntentForResult startedAfter = shadowOf(cleaner).peekNextStartedActivityForResult();
        AfterCleanActivity after = next(cleaner, AfterCleanActivity.class);
        assertEquals("180 mb freed", text(after, R.id.txt_freed_ram));
        assertEquals(1, ((ViewGroup) after.findViewById(R.id.adView)).getChildCount());
        tap(after, R.id.img_close);
        // Delivers the after-clean screen's result to the cleaner, which must then finish itself.
        shadowOf(cleaner).receiveResult(startedAfter.intent, shadowOf(after).getResultCode(), shadowOf(after).getResultIntent());
        assertTrue(cleaner.isFinishing());
        // Request code 10 hands the cleaner's result to the main screen by a direct call; the
        // saved percent must land in the remapped range 27 to 40.
        main.onActivityResult(10, shadowOf(cleaner).getResultCode(), shadowOf(cleaner).getResultIntent());
        int percent = Integer.parseInt(setting("last_clean_percent"));
        assertTrue(percent >= 27 && percent <= 40);
        // The gauge animates towards the saved value, so it is read only after 3500 of idle time.
        idleFor(3500);
        assertEquals(percent, ((DonutProgress) main.findViewById(R.id.donut_progress)).getProgress());
    }

    @Test
    public void anAdStillLoadingOrFailingToShowStillLeadsToTheResult() {
        ActivityController<RamCleanerActivity> loading = Robolectric.buildActivity(RamCleanerActivity.class).setup();
        // With no ad loaded, completing the animation must still start the result screen.
        loading.get().mInterstitialAd = null;
        loading.get().onCompleteAnim();
        assertEquals(AfterCleanActivity.class.getName(), shadowOf(loading.get()).getNextStartedActivity().getComponent().getClassName());
        ActivityController<RamCleanerActivity> failing = Robolectric.buildActivity(RamCleanerActivity.class).setup();
        // Idling lets this cleaner's ad load, so the armed show failure is what gets exercised.
        idle();
        InterstitialAd.failNextShowForTests();
        failing.get().onCompleteAnim();
        assertEquals(AfterCleanActivity.class.getName(), shadowOf(failing.get()).getNextStartedActivity().getComponent().getClassName());
        loading.destroy();
        failing.destroy();
    }

    @Test
    public void purchasersReturnAtOnceWithThePercent() throws Exception {
        set("in_app_purchase_34", "agree");
        RamCleanerActivity cleaner = openCleaner();
        countToHundred(cleaner);
        assertTrue(cleaner.isFinishing());
        // Purchasers skip the result screen: the cleaner finishes with result code 10 and the
        // percent extra, here 58, and starts nothing.
        assertEquals(10, shadowOf(cleaner).getResultCode());
        assertEquals(58, shadowOf(cleaner).getResultIntent().getIntExtra("percent", -1));
        assertNull(shadowOf(cleaner).getNextStartedActivity());
    }

    @Test
    public void withoutUsageAccessTheDialogLeadsToTheSystemSetting() {
        MainActivity main = launch().get();
        tap(main, R.id.donut_progress);
        assertEquals("Allow Usage Accesss Permission", shadowOf(alert()).getTitle());
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Confirming opens the system usage access settings for a result, with request code 11.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started.intent.getAction());
        assertEquals(11, started.requestCode);
    }
}
