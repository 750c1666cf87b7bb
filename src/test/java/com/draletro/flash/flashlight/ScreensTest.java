/*
 * Covers the Morse, screen light, settings and about screens. morse opens the Morse screen from
 * the main screen, types the text and presses transmit. torchAt then advances idle time to each
 * given instant, measured from that press, and records the torch as 1 or 0, so a blink pattern
 * reads as a string. settings opens the settings screen, and dialog returns the latest dialog for
 * the power and auto-off choices.
 */
package com.draletro.flash.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.draletro.flash.flashlight.morse.MorseActivity;
import com.draletro.flash.flashlight.screen_light.ScreenLightActivity;
import com.draletro.flash.flashlight.setting.InfoActivity;
import com.draletro.flash.flashlight.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppCase {

    private MorseActivity morse(String text) {
        MainActivity main = launch().get();
        tap(main, R.id.lMorse);
        MorseActivity morse = next(main, MorseActivity.class);
        ((EditText) morse.findViewById(R.id.editMorse)).setText(text);
        tap(morse, R.id.btnMorseTransmit);
        return morse;
    }

    /**
     * The torch at each of the given times from the start of the sending.
     */
    private String torchAt(long... times) {
        StringBuilder seen = new StringBuilder();
        // now holds the time already idled, so each step advances only by the difference; times
        // must be given in rising order.
        long now = 0;
        for (long time : times) {
            idleFor(time - now);
            now = time;
            seen.append(torch() ? '1' : '0');
        }
        return seen.toString();
    }

    private SettingActivity settings() {
        MainActivity main = launch().get();
        tap(main, R.id.lSetting);
        return next(main, SettingActivity.class);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void morseSendsTheTextWithTheTorchAndReturnsOk() {
        MorseActivity morse = morse("A");
        // With a 200 ms unit, A is a dot from 0 to 200, a one-unit gap, then a dash from 400 to
        // 1000. The samples at 100, 300, 500, 700, 900, 1100 and 2000 therefore read 1, 0, 1, 1,
        // 1, 0, 0.
        assertEquals("1011100", torchAt(100, 300, 500, 700, 900, 1100, 2000));
        // Leaving the screen returns RESULT_OK.
        morse.onBackPressed();
        assertTrue(morse.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(morse).getResultCode());
    }

    @Test
    public void morseGapsSeparateLettersAndWordsAndLeavingStopsIt() {
        // E at 0, E after a three-unit gap at 800, T after a seven-unit gap at 2400.
        MorseActivity morse = morse("ee t");
        // With the 200 ms unit the two Es light 0 to 200 and 800 to 1000, and the T dash 2400 to
        // 3000, so only the samples at 100, 900 and 2500 to 2900 see the torch on.
        assertEquals("1010011100", torchAt(100, 500, 900, 1100, 2300, 2500, 2700, 2900, 3100, 5000));
        // Sending again and leaving 100 later must switch the torch off and stop the sending, so
        // it is still off 900 after that.
        tap(morse, R.id.btnMorseTransmit);
        idleFor(100);
        tap(morse, R.id.imgBack);
        assertFalse(torch());
        assertEquals("0", torchAt(900));
    }

    @Test
    public void morseSendsNothingForAnEmptyText() {
        // Whitespace-only text counts as empty: a toast appears and the torch stays off.
        morse("  ");
        assertEquals("Type a text to send.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", torchAt(100));
    }

    @Test
    public void screenLightShowsFullBrightnessAndReturnsOk() {
        MainActivity main = launch().get();
        tap(main, R.id.lScreenLight);
        ScreenLightActivity light = next(main, ScreenLightActivity.class);
        // The window brightness override is set to full.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, light.getWindow().getAttributes().screenBrightness, 0f);
        tap(light, R.id.imgScreenBack);
        assertTrue(light.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(light).getResultCode());
    }

    @Test
    public void settingsFlipRowsScheduleTheReminderAndShowTheVersion() {
        SettingActivity settings = settings();
        tap(settings, R.id.rlSound);
        assertEquals("agree", setting("sound"));
        tap(settings, R.id.rlLocalNotification);
        assertEquals("agree", setting("notification_alert"));
        // Turning the local reminder on schedules an alarm, and turning it off cancels it.
        assertNotNull(shadowOf(settings.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        tap(settings, R.id.rlLocalNotification);
        assertEquals("deny", setting("notification_alert"));
        assertNull(shadowOf(settings.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        // Without a purchase or trial, the shake and notification seek bars stay disabled.
        assertFalse(settings.findViewById(R.id.seekShake).isEnabled());
        assertFalse(settings.findViewById(R.id.seekNotification).isEnabled());
        tap(settings, R.id.rlAbout);
        InfoActivity info = next(settings, InfoActivity.class);
        // The about screen shows the app's version.
        assertEquals("Version 1.5.0", text(info, R.id.txt_app_version));
        tap(info, R.id.imgBackAbout);
        assertTrue(info.isFinishing());
        tap(settings, R.id.imgBackSetting);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void eachSettingsRowFlipsItsSetting() {
        SettingActivity settings = settings();
        // From the start-up defaults, vibrate, stay on, shake and notification toggle are on and
        // flip to deny, while start-up on flips to agree. The key is the failure message, so a
        // mismatch names its row.
        int[] rows = {R.id.rlVibrate, R.id.rlLaunchOpen, R.id.rlStayOn, R.id.rlShake, R.id.rlNotification};
        String[] keys = {"vibrate", "start_up_turn_on", "stay_on_locking", "shake_switch_on", "notification_toggle"};
        String[] after = {"deny", "agree", "deny", "deny", "deny"};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            assertEquals(keys[i], after[i], setting(keys[i]));
        }
    }

    @Test
    public void batteryCutOffDialogSetsTheLimitAndOff() {
        SettingActivity settings = settings();
        tap(settings, R.id.rlPower);
        Dialog dialog = dialog();
        ((SeekBar) dialog.findViewById(R.id.seekPower)).setProgress(1);
        ((SeekBar) dialog.findViewById(R.id.seekPowerValue)).setProgress(30);
        // seekPower at 1 enables the cut-off, and the value bar at 30 shows 30%; OK stores both
        // and updates the row label.
        assertEquals("30%", ((android.widget.TextView) dialog.findViewById(R.id.txtPowerValue)).getText().toString());
        dialog.findViewById(R.id.txtPowerOk).performClick();
        assertEquals("agree", setting("power_control_1"));
        assertEquals("30", setting("power_control_2"));
        assertEquals("30%", text(settings, R.id.txtPower));

        tap(settings, R.id.rlPower);
        dialog = dialog();
        ((SeekBar) dialog.findViewById(R.id.seekPower)).setProgress(0);
        // seekPower at 0 disables the value bar; Cancel keeps the stored setting.
        assertFalse(dialog.findViewById(R.id.seekPowerValue).isEnabled());
        dialog.findViewById(R.id.txtPowerCancel).performClick();
        assertEquals("agree", setting("power_control_1"));

        tap(settings, R.id.rlPower);
        dialog = dialog();
        ((SeekBar) dialog.findViewById(R.id.seekPower)).setProgress(0);
        // OK with the cut-off off stores deny but keeps the last limit of 30, and the row shows
        // Off.
        dialog.findViewById(R.id.txtPowerOk).performClick();
        assertEquals("deny", setting("power_control_1"));
        assertEquals("30", setting("power_control_2"));
        assertEquals("Off", text(settings, R.id.txtPower));
    }

    @Test
    public void autoOffDialogSetsThePeriodAndItsLabel() {
        SettingActivity settings = settings();
        tap(settings, R.id.rlAutomaticOff);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        ((RadioGroup) dialog.findViewById(R.id.rbGroup)).check(R.id.rbMin3);
        // Checking a radio button saves at once, with no OK: three minutes is stored as 180 and
        // the dialog closes.
        assertEquals("180", setting("period_time"));
        assertEquals("3 minutes", text(settings, R.id.txtAutomaticOff));
        assertFalse(dialog.isShowing());
        tap(settings, R.id.rlAutomaticOff);
        ((RadioGroup) dialog().findViewById(R.id.rbGroup)).check(R.id.rbNever);
        // Never is stored as 0 and labelled Never.
        assertEquals("0", setting("period_time"));
        assertEquals("Never", text(settings, R.id.txtAutomaticOff));
    }
}
