/*
 * Checks the pinned status bar notification and the repeating reminder. posted reads a
 * notification by id from the NotificationManager shadow. pinned inflates its custom content view
 * into a throwaway FrameLayout so its widgets can be inspected, and icon reports which drawable
 * resource the toggle image was created from. tapNotificationToggle sends the existing toggle
 * PendingIntent and runs started services, so the test sees the service respond.
 */
package com.draletro.flash.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.flash.flashlight.common.AlarmReceiver;
import com.draletro.flash.flashlight.common.NotificationScheduler;
import com.draletro.flash.flashlight.notification.PinStatusBarService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends AppCase {

    private Notification posted(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private View pinned() {
        // Each call inflates afresh, so tests call pinned() again after a state change rather than
        // keep an old view.
        return posted(PinStatusBarService.NOTIFICATION_ID).contentView.apply(app, new FrameLayout(app));
    }

    private static int icon(View pinned) {
        return shadowOf(((ImageView) pinned.findViewById(R.id.imgTurnOnOff)).getDrawable()).getCreatedFromResId();
    }

    private void tapNotificationToggle() throws Exception {
        Intent toggle = new Intent(app, PinStatusBarService.class).setAction(PinStatusBarService.ACTION_FLASHLIGHT_ON);
        // FLAG_NO_CREATE only retrieves a PendingIntent that already exists for an equal intent,
        // so this depends on the service having created it; otherwise getService returns null.
        PendingIntent.getService(app, 0, toggle, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE).send();
        Host.runStartedServices(app);
        idle();
    }

    @Test
    public void pinnedNotificationTogglesTheTorchAndFollowsTheApp() throws Exception {
        ActivityController<MainActivity> main = launch();
        Host.runStartedServices(app);
        View pinned = pinned();
        assertTrue((posted(PinStatusBarService.NOTIFICATION_ID).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.ic_notification_flashlight_off, icon(pinned));
        // The pinned view also shows the battery level and charging state.
        assertEquals("80.0%", ((TextView) pinned.findViewById(R.id.txtPercent)).getText().toString());
        assertEquals("Discharging", ((TextView) pinned.findViewById(R.id.txtDischarge)).getText().toString());

        tapNotificationToggle();
        assertTrue(torch());
        assertEquals(R.drawable.ic_notification_flashlight_on, icon(pinned()));

        // Switching off from the app screen must update the notification icon too.
        tap(main.get(), R.id.btnSwitchOnOff);
        assertFalse(torch());
        assertEquals(R.drawable.ic_notification_flashlight_off, icon(pinned()));

        set("notification_toggle", "deny");
        // Turning the toggle setting off and cycling pause and resume removes the pinned
        // notification.
        main.pause().resume();
        assertNull(posted(PinStatusBarService.NOTIFICATION_ID));
    }

    @Test
    public void withoutABoundClientTheToggleOpensTheApp() throws Exception {
        PinStatusBarService service = Robolectric.buildService(PinStatusBarService.class).create().get();
        // Started alone, with no app screen bound, the toggle action leaves the torch off; the
        // notification's button then launches MainActivity instead.
        service.onStartCommand(new Intent(app, PinStatusBarService.class).setAction(PinStatusBarService.ACTION_FLASHLIGHT_ON), 0, 1);
        assertFalse(torch());
        assertEquals(R.drawable.ic_notification_flashlight_off, icon(pinned()));
        pinned().findViewById(R.id.imgTurnOnOff).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheApp() throws Exception {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A count of 2 gives a repeat interval of two days.
        assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.interval);
        // Sending the alarm's PendingIntent delivers the broadcast as the alarm would; after
        // idling, the reminder is posted under the request code id.
        alarm.operation.send();
        idle();
        Intent opens = shadowOf(posted(NotificationScheduler.DAILY_REMINDER_REQUEST_CODE).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Cancelling with the same receiver class removes the scheduled alarm.
        NotificationScheduler.cancelReminder(app, AlarmReceiver.class);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
