/*
 * Covers removing ads by purchase and the rewarded-ad trial. dialog returns the latest dialog, and
 * tapIn clicks a view inside it and idles, because the purchase and reward dialogs are not part of
 * an activity's layout. Billing and rewarded ads are steered through their test hooks before
 * launch. The trial end is stored in trial_date as Date.toString text: launch clears it once past,
 * and the settings screen reads it to decide whether locked rows offer a purchase.
 */
package com.draletro.flash.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.draletro.flash.flashlight.common.PlayBillingManager;
import com.draletro.flash.flashlight.setting.SettingActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PurchaseTest extends AppCase {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tapIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void completedPurchaseStoresItDisablesRemoveAdsAndHidesAds() {
        // Armed before launch so the single purchase attempt completes as paid.
        BillingClient.completeNextPurchaseForTests();
        MainActivity main = launch().get();
        tap(main, R.id.lAds);
        tapIn(dialog(), R.id.llPurchase);
        assertEquals("agree", setting("in_app_purchase_34"));
        assertFalse(main.findViewById(R.id.lAds).isEnabled());
        tap(main, R.id.lSetting);
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.adViewSetting).getVisibility());
        // Purchasing also unlocks the shake control in settings.
        assertTrue(settings.findViewById(R.id.seekShake).isEnabled());
    }

    @Test
    public void theStoreAnswersUnpaidAndTheCloseIconsDismiss() {
        MainActivity main = launch().get();
        tap(main, R.id.lAds);
        Dialog purchase = dialog();
        tapIn(purchase, R.id.llPurchase);
        // Without the hook the store reports no purchase: the flag stays unset and the remove-ads
        // row stays enabled.
        assertNull(setting("in_app_purchase_34"));
        assertTrue(main.findViewById(R.id.lAds).isEnabled());
        for (int close : new int[] {R.id.imgClose, R.id.imgClose1}) {
            // The dialog is shown again each round so each close icon is tested on its own.
            purchase.show();
            tapIn(purchase, close);
            assertFalse(purchase.isShowing());
        }
    }

    @Test
    public void purchaseBeforeBillingIsReadyShowsTheManagersReason() {
        MainActivity main = launch().get();
        tap(main, R.id.lAds);
        // Calling init again after launch means the click comes before billing is ready, and it is
        // refused with a toast.
        PlayBillingManager.init(app);
        dialog().findViewById(R.id.llPurchase).performClick();
        assertEquals(PlayBillingManager.get().getPurchaseBlockedUserMessage(), ShadowToast.getTextOfLatestToast());
        assertEquals("Billing is connecting, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchedRewardStartsAThreeDayTrial() throws Exception {
        RewardedAd.fillNextLoadForTests();
        MainActivity main = launch().get();
        set("shake_switch_on", "deny");
        // shake_switch_on was set to deny after launch, so its return to agree shows the reward
        // turned it on.
        tap(main, R.id.lEmojiAds);
        tapIn(dialog(), R.id.img_video);
        // The pattern is the Date.toString format; the parsed end must be three days ahead, within
        // a minute.
        Date end = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(setting("trial_date"));
        assertEquals(3 * DAY, end.getTime() - System.currentTimeMillis(), 60000);
        assertEquals("agree", setting("shake_switch_on"));
        assertEquals("agree", setting("notification_toggle"));
        assertTrue(dialog().isShowing());
        tapIn(dialog(), R.id.ll_ok);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void noFillGivesNoTrialAndGoProOpensThePurchase() {
        MainActivity main = launch().get();
        tap(main, R.id.lEmojiAds);
        tapIn(dialog(), R.id.img_video);
        // With no fill armed, watching grants no trial.
        assertNull(setting("trial_date"));
        tap(main, R.id.lEmojiAds);
        tapIn(dialog(), R.id.ll_go_pro);
        assertTrue(dialog().findViewById(R.id.llPurchase).isShown());
    }

    @Test
    public void lapsedTrialIsClearedAtStartAndARunningOneKept() {
        set("trial_date", new Date(System.currentTimeMillis() - 60000).toString());
        // A trial that ended a minute ago is removed at launch and both trial features switch off;
        // one ending a day ahead is kept with its setting.
        launch();
        assertNull(setting("trial_date"));
        assertEquals("deny", setting("shake_switch_on"));
        assertEquals("deny", setting("notification_toggle"));
        String running = new Date(System.currentTimeMillis() + DAY).toString();
        set("trial_date", running);
        set("shake_switch_on", "agree");
        launch();
        assertEquals(running, setting("trial_date"));
        assertEquals("agree", setting("shake_switch_on"));
    }

    @Test
    public void duringTheTrialLockedSettingsOfferThePurchaseThatUnlocksThem() {
        BillingClient.completeNextPurchaseForTests();
        MainActivity main = launch().get();
        set("trial_date", new Date(System.currentTimeMillis() + 4 * DAY).toString());
        tap(main, R.id.lSetting);
        SettingActivity settings = next(main, SettingActivity.class);
        Dialog before = dialog();
        tap(settings, R.id.rlShake);
        // With four days left, tapping the locked shake row opens no new dialog: the latest dialog
        // is still the earlier one.
        assertTrue(dialog() == before);

        set("trial_date", new Date(System.currentTimeMillis() + DAY).toString());
        tap(main, R.id.lSetting);
        settings = next(main, SettingActivity.class);
        tap(settings, R.id.rlShake);
        // With one day left the tap offers the purchase, and the armed purchase unlocks both seek
        // bars.
        assertTrue(dialog().isShowing());
        tapIn(dialog(), R.id.llPurchase);
        assertTrue(settings.findViewById(R.id.seekShake).isEnabled());
        assertTrue(settings.findViewById(R.id.seekNotification).isEnabled());
    }
}
