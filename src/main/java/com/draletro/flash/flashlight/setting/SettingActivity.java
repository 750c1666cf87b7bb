/*
 * Lets the user view and change flashlight settings, each stored as a string through the inherited
 * saveSetting/getSetting pair. Each on/off option is a SeekBar used as a two-state switch: its
 * change listener writes "agree" or "deny", and clicking the surrounding row flips its progress,
 * so the listener does the saving. init restores the switches from saved values, and the
 * isFirstTime flag keeps that restore from opening the purchase dialog. The power level and
 * auto-off time are edited in MaterialDialog popups. Purchase state under "in_app_purchase_34"
 * decides whether two switches are enabled and whether ads load; a PlayBillingManager callback
 * unlocks them when a purchase completes.
 */
package com.draletro.flash.flashlight.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.draletro.flash.flashlight.R;
import com.draletro.flash.flashlight.common.AlarmReceiver;
import com.draletro.flash.flashlight.common.CommonActivity;
import com.draletro.flash.flashlight.common.NotificationScheduler;
import com.draletro.flash.flashlight.common.PlayBillingManager;

/**
 * Settings screen; its result to the caller is set in onBackPressed.
 */
public class SettingActivity extends CommonActivity {
    private TextView txtPower,txtAutomaticOff;
    private SeekBar seekLocalNotification, seekVibrate, skSound, skShake, skNotification, skStayon, skAutomaticOn;
    private RelativeLayout rlSound, rlVibrate, rlLocalNotification, rlAutomaticOn, rlStayon, rlShake, rlNotification, rlPower, rlAutomaticOff, rlAbout;
    private ImageView imgBack;
    /**
     * Shared purchase dialog built by setPurchase and shown from the shake and notification switch
     * listeners.
     */
    private MaterialDialog dialog;
    AdView adPurchase, adBanner;
    /**
     * isFirstTime stays true until init finishes restoring saved switch states; isRewardEnable is
     * read once in onCreate and gates the purchase dialog.
     */
    private boolean isFirstTime=true, isRewardEnable=false;

    /**
     * Set only by the load callback in setInterstitialAd, and cleared there when loading or
     * showing fails.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Read before init so the switch listeners see the final value once isFirstTime turns
        // false.
        isRewardEnable=checkIfRewardEnable();
        // init must come before setInapInit, because the purchase callback updateViews touches
        // skShake and skNotification, which init assigns.
        init();
        setInapInit();
        setBannerAds();
        // The purchase dialog is built last, so the dialog field is still null while init runs;
        // the isFirstTime check in the listeners keeps show() from being reached then.
        setPurchase();
    }

    /**
     * Finds every view and attaches the listeners before restoring saved state, so the restoring
     * setProgress calls go through the listeners and re-save the same values.
     */
    private void init(){

        imgBack = findViewById(R.id.imgBackSetting);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtPower = findViewById(R.id.txtPower);
        txtAutomaticOff = findViewById(R.id.txtAutomaticOff);

        skAutomaticOn =  findViewById(R.id.seekLaunchOpen);
        skAutomaticOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of zero means off; any other progress is stored as "agree".
                if(progress==0){
                    saveSetting("start_up_turn_on", "deny");
                }
                else{
                    saveSetting("start_up_turn_on", "agree");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skStayon =  findViewById(R.id.seekStayOn);
        skStayon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0){
                    saveSetting("stay_on_locking", "deny");
                }
                else{
                    saveSetting("stay_on_locking", "agree");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skShake =  findViewById(R.id.seekShake);
        skShake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0){
                    saveSetting("shake_switch_on", "deny");
                }
                else{
                    saveSetting("shake_switch_on", "agree");
                }

                // Restoring in init also fires this listener, so isFirstTime stops the dialog from
                // opening at startup; after that, any change to this switch opens the purchase
                // dialog when isRewardEnable is true.
                if(!isFirstTime && isRewardEnable) dialog.show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skNotification =  findViewById(R.id.seekNotification);
        skNotification.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0){
                    saveSetting("notification_toggle", "deny");
                }
                else{
                    saveSetting("notification_toggle", "agree");
                }

                // Same guard as the shake switch: the dialog opens only for changes after init and
                // only when isRewardEnable is true.
                if(!isFirstTime && isRewardEnable) dialog.show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //control sound here
        skSound =  findViewById(R.id.seekSound);
        // Sound is a plain switch with no purchase check and no dialog.
        skSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0){
                    saveSetting("sound", "deny");
                }
                else{
                    saveSetting("sound", "agree");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekVibrate =  findViewById(R.id.seekVibrate);
        seekVibrate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0){
                    saveSetting("vibrate", "deny");
                }
                else{
                    saveSetting("vibrate", "agree");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekLocalNotification =  findViewById(R.id.seekLocalNotification);
        seekLocalNotification.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Besides saving the flag, this switch schedules or cancels the AlarmReceiver
                // reminder, so toggling it off stops the scheduled reminder at once.
                if(progress==0){
                    saveSetting("notification_alert", "deny");
                    NotificationScheduler.cancelReminder(SettingActivity.this,AlarmReceiver.class);
                }
                else{
                    saveSetting("notification_alert", "agree");
                    // The value 2 is passed through to NotificationScheduler.setReminder
                    // unchanged.
                    NotificationScheduler.setReminder(SettingActivity.this,AlarmReceiver.class,2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rlSound = findViewById(R.id.rlSound);
        rlSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click only changes the progress; the seek bar listener above then saves
                // the new value, so clicking the row and dragging the bar persist the same way.
                if(skSound.getProgress()==0) skSound.setProgress(1);
                else skSound.setProgress(0);
            }
        });

        rlVibrate = findViewById(R.id.rlVibrate);
        rlVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekVibrate.getProgress()==0) seekVibrate.setProgress(1);
                else seekVibrate.setProgress(0);
            }
        });

        rlLocalNotification = findViewById(R.id.rlLocalNotification);
        rlLocalNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekLocalNotification.getProgress()==0) seekLocalNotification.setProgress(1);
                else seekLocalNotification.setProgress(0);
            }
        });

        rlAutomaticOn = findViewById(R.id.rlLaunchOpen);
        rlAutomaticOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(skAutomaticOn.getProgress()==0) skAutomaticOn.setProgress(1);
                else skAutomaticOn.setProgress(0);
            }
        });

        rlStayon = findViewById(R.id.rlStayOn);
        rlStayon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(skStayon.getProgress()==0) skStayon.setProgress(1);
                else skStayon.setProgress(0);
            }
        });
        rlShake = findViewById(R.id.rlShake);
        rlShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(skShake.getProgress()==0) skShake.setProgress(1);
                else skShake.setProgress(0);
            }
        });
        rlNotification = findViewById(R.id.rlNotification);
        rlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(skNotification.getProgress()==0) skNotification.setProgress(1);
                else skNotification.setProgress(0);
            }
        });

        rlPower = findViewById(R.id.rlPower);
        rlPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the power dialog; nothing is saved until its OK button is pressed.
                setPowerControl();
            }
        });

        rlAutomaticOff = findViewById(R.id.rlAutomaticOff);
        rlAutomaticOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the auto-off picker, which saves as soon as a radio button is checked.
                setAutomaticOff();
            }
        });

        rlAbout = findViewById(R.id.rlAbout);
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens InfoActivity with a slide animation; this screen stays on the back stack.
                Intent intent = new Intent(SettingActivity.this, InfoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Shake and notification bars stay disabled unless the purchase flag is exactly "agree" in
        // any letter case; a missing key counts as not purchased, and updateViews enables them
        // later.
        if (!(getSetting("in_app_purchase_34")!= null && getSetting("in_app_purchase_34").equalsIgnoreCase("agree"))) {
            skShake.setEnabled(false);//setting purchase not done yet
            skNotification.setEnabled(false);//setting purchase not done yet
        }

        // Only "agree" moves a bar to 1; a missing or "deny" value leaves the layout's starting
        // progress. A bar already at 1 does not fire its listener again.
        if (getSetting("start_up_turn_on")!= null && getSetting("start_up_turn_on").equalsIgnoreCase("agree")) skAutomaticOn.setProgress(1);
        if (getSetting("notification_toggle")!= null && getSetting("notification_toggle").equalsIgnoreCase("agree")) skNotification.setProgress(1);
        if (getSetting("stay_on_locking")!= null && getSetting("stay_on_locking").equalsIgnoreCase("agree")) skStayon.setProgress(1);
        if (getSetting("shake_switch_on")!= null && getSetting("shake_switch_on").equalsIgnoreCase("agree")) skShake.setProgress(1);

        if (getSetting("sound")!= null && getSetting("sound").equalsIgnoreCase("agree")) skSound.setProgress(1);
        if (getSetting("vibrate")!= null && getSetting("vibrate").equalsIgnoreCase("agree")) seekVibrate.setProgress(1);
        if (getSetting("notification_alert")!= null && getSetting("notification_alert").equalsIgnoreCase("agree")) seekLocalNotification.setProgress(1);

        // The label changes only when both power keys exist; for example "agree" and "40" shows
        // "40%", while "deny" shows the switch-off text. With either key missing the label keeps
        // its layout text.
        if(getSetting("power_control_1")!=null && getSetting("power_control_2")!=null){
            if(getSetting("power_control_1").equalsIgnoreCase("agree")) txtPower.setText( getSetting("power_control_2")+"%");
            else txtPower.setText(R.string.switch_off);
        }
        // Saved times "10", "20", "60", "180", "300", "600" and "1800" each get their own label;
        // any other value, including "0" saved by the Never option, shows the Never label.
        if(getSetting("period_time")!=null){
            String periodTime = getSetting("period_time");
            if(periodTime.equalsIgnoreCase("10")) txtAutomaticOff.setText(R.string.a_off_time1);
            else if(periodTime.equalsIgnoreCase("20")) txtAutomaticOff.setText(R.string.a_off_time2);
            else if(periodTime.equalsIgnoreCase("60")) txtAutomaticOff.setText(R.string.a_off_time3);
            else if(periodTime.equalsIgnoreCase("180")) txtAutomaticOff.setText(R.string.a_off_time4);
            else if(periodTime.equalsIgnoreCase("300")) txtAutomaticOff.setText(R.string.a_off_time5);
            else if(periodTime.equalsIgnoreCase("600")) txtAutomaticOff.setText(R.string.a_off_time6);
            else if(periodTime.equalsIgnoreCase("1800"))txtAutomaticOff.setText(R.string.a_off_time7);
            else txtAutomaticOff.setText(R.string.a_off_time8);
        }
        else{
            // A missing key gets the same label as the Never option.
            txtAutomaticOff.setText(R.string.a_off_time8);
        }

        // From here on, changes to the shake and notification switches may open the purchase
        // dialog.
        isFirstTime=false;
    }

    /**
     * Builds a new dialog on each call, so nothing carries over between openings.
     */
    private void setAutomaticOff(){

        final MaterialDialog dialog1 =  new MaterialDialog.Builder(this)
                .customView(R.layout.layout_automatic_off, false)
                .build();

        // Each choice saves its string at once, updates the main screen label and closes the
        // dialog; for example rbMin3 saves "180".
        final RadioGroup group = dialog1.getCustomView().findViewById(R.id.rbGroup);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rbSec10){
                    saveSetting("period_time","10");
                    txtAutomaticOff.setText(R.string.a_off_time1);
                }
                else if(checkedId==R.id.rbSec20){
                    saveSetting("period_time","20");
                    txtAutomaticOff.setText(R.string.a_off_time2);
                }
                else if(checkedId==R.id.rbMin1){
                    saveSetting("period_time","60");
                    txtAutomaticOff.setText(R.string.a_off_time3);
                }
                else if(checkedId==R.id.rbMin3){
                    saveSetting("period_time","180");
                    txtAutomaticOff.setText(R.string.a_off_time4);
                }
                else if(checkedId==R.id.rbMin5){
                    saveSetting("period_time","300");
                    txtAutomaticOff.setText(R.string.a_off_time5);
                }
                else if(checkedId==R.id.rbMin10){
                    saveSetting("period_time","600");
                    txtAutomaticOff.setText(R.string.a_off_time6);
                }
                else if(checkedId==R.id.rbMin30){
                    saveSetting("period_time","1800");
                    txtAutomaticOff.setText(R.string.a_off_time7);
                }
                else if(checkedId==R.id.rbNever){
                    saveSetting("period_time","0");
                    txtAutomaticOff.setText(R.string.a_off_time8);
                }
                // Runs after any checked change, even for an id not in the list, so picking an
                // option always closes the dialog.
                dialog1.dismiss();
            }
        });
        // The listener is attached before this pre-selection. If the check changes the selected
        // button, the listener re-saves the mapped value, updates the label and calls dismiss on
        // the dialog before it is shown. An unknown stored value such as "45" selects Never, which
        // saves "0".
        if(getSetting("period_time")!=null){
            String periodTime = getSetting("period_time");
            if(periodTime.equalsIgnoreCase("10")) group.check(R.id.rbSec10);
            else if(periodTime.equalsIgnoreCase("20")) group.check(R.id.rbSec20);
            else if(periodTime.equalsIgnoreCase("60")) group.check(R.id.rbMin1);
            else if(periodTime.equalsIgnoreCase("180")) group.check(R.id.rbMin3);
            else if(periodTime.equalsIgnoreCase("300")) group.check(R.id.rbMin5);
            else if(periodTime.equalsIgnoreCase("600")) group.check(R.id.rbMin10);
            else if(periodTime.equalsIgnoreCase("1800"))group.check(R.id.rbMin30);
            else group.check(R.id.rbNever);
        }
        else{
            // With no saved time, Never is pre-selected, which saves "0" through the listener
            // above.
            group.check(R.id.rbNever);
        }

        dialog1.getCustomView().findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        // Shown last, after the pre-selection has already run through the listener.
        dialog1.show();
    }

    /**
     * Edits two keys: power_control_1 holds "agree" or "deny" and power_control_2 holds the
     * percentage as a decimal string. Bar changes only update the dialog; OK writes them and
     * Cancel drops them.
     */
    private void setPowerControl(){
        final MaterialDialog dialog1 =  new MaterialDialog.Builder(this)
                .customView(R.layout.layout_power_control, false)
                .build();

        final TextView txtPowerValue = dialog1.getCustomView().findViewById(R.id.txtPowerValue);
        final SeekBar seekPower = dialog1.getCustomView().findViewById(R.id.seekPower);
        final SeekBar seekPowerValue = dialog1.getCustomView().findViewById(R.id.seekPowerValue);

        // Restores from saved values only when both keys exist; otherwise both bars keep their
        // layout defaults.
        if(getSetting("power_control_1")!=null && getSetting("power_control_2")!=null){
            txtPowerValue.setText( getSetting("power_control_2")+"%");
            // When the power switch is saved as off, the level bar is disabled but still shows the
            // last saved level.
            if(getSetting("power_control_1").equalsIgnoreCase("agree"))  seekPower.setProgress(1);
            else  seekPowerValue.setEnabled(false);
            // The level bar's listener is attached later, so this setProgress does not update the
            // text; the text is set directly above instead.
            seekPowerValue.setProgress(Integer.valueOf(getSetting("power_control_2")));
        }

        // Attached after the restore, so it reacts only to later changes: off disables the level
        // bar and on enables it.
        seekPower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0){
                    seekPowerValue.setEnabled(false);
                }
                else{
                    seekPowerValue.setEnabled(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Keeps the percentage label in step with the level bar, for example progress 75 shows
        // "75%".
        seekPowerValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtPowerValue.setText( String.valueOf(progress)+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The OK and Cancel listeners are attached after show(); both act only on later clicks, so
        // this order works.
        dialog1.show();

        dialog1.getCustomView().findViewById(R.id.txtPowerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.getCustomView().findViewById(R.id.txtPowerOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch counts as on only at progress 1.
                if(seekPower.getProgress()==1){
                    saveSetting("power_control_1", "agree");
                    saveSetting("power_control_2", String.valueOf(seekPowerValue.getProgress()));
                    txtPower.setText( String.valueOf(seekPowerValue.getProgress())+"%");
                }
                else{
                    // Switching off keeps the old power_control_2, so turning the option back on
                    // restores the previous level.
                    saveSetting("power_control_1", "deny");
                    txtPower.setText( R.string.switch_off);
                }
                dialog1.dismiss();
            }
        });

    }

    /**
     * Registers updateViews with the billing singleton so a completed purchase unlocks this
     * screen; onDestroy removes it again.
     */
    private void setInapInit()
    {
        PlayBillingManager billingManager = PlayBillingManager.get();
        if (billingManager != null) {
            // Skipped when no billing manager exists, in which case this screen never gets the
            // purchase callback.
            billingManager.setPurchaseUiCallback(this::updateViews);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Run by the billing manager when a purchase completes: it stores the purchase flag and
     * enables the two locked switches. The banner is not hidden here; setBannerAds checks the flag
     * only when the screen is created.
     */
    private void updateViews() {
        saveSetting( "in_app_purchase_34", "agree" );
        skShake.setEnabled(true);
        skNotification.setEnabled(true);
    }

    /**
     * Builds the purchase dialog once per activity and loads an ad into it ahead of time, so the
     * ad is ready when the dialog opens.
     */
    private void setPurchase(){
        dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_purchase_dialog, false)
                .backgroundColor(Color.BLACK)
                .build();

        adPurchase =  dialog.getCustomView().findViewById(R.id.adViewPurchase);

        // Also called in setBannerAds; each ad path initializes MobileAds itself before making a
        // request.
        MobileAds.initialize(this);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adPurchase.loadAd(adRequest);
        adPurchase.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdClosed() {

            }
        });

        // Starts the purchase only when a billing manager exists and reports ready; otherwise it
        // shows the manager's own reason, or a fixed message when there is no manager.
        dialog.getCustomView().findViewById(R.id.llPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the billing flow.
                PlayBillingManager billingManager = PlayBillingManager.get();
                if (billingManager != null && billingManager.isReady()) {
                    billingManager.launchPurchaseFlow(SettingActivity.this);
                } else {
                    // A manager may exist without giving a reason; the null check falls back to
                    // the fixed message.
                    String reason = billingManager != null ? billingManager.getPurchaseBlockedUserMessage() : null;
                    showToast(reason != null ? reason : "Billing not initialized.");
                }
            }
        });

        // The layout has two close controls, and both only dismiss the shared dialog so it can be
        // shown again.
        dialog.getCustomView().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.getCustomView().findViewById(R.id.imgClose1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Buyers see no banner and no banner request is made.
     */
    private void setBannerAds(){
        adBanner = findViewById(R.id.adViewSetting);
        if(getSetting("in_app_purchase_34")!= null && getSetting("in_app_purchase_34").equalsIgnoreCase("agree")){
            // INVISIBLE hides the banner but keeps its layout space, so the screen layout does not
            // shift.
            adBanner.setVisibility(View.INVISIBLE);
        }
        else{
            MobileAds.initialize(this);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adBanner.loadAd(adRequest);
            adBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }
                @Override
                public void onAdOpened() {

                }
                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    /**
     * Loads a full-screen ad and shows it as soon as it arrives; buyers skip it entirely.
     */
    private void setInterstitialAd(){
        // Same purchase check as the banner: the flag must be "agree" in any letter case.
        if(getSetting("in_app_purchase_34")!= null && getSetting("in_app_purchase_34").equalsIgnoreCase("agree")) return;
        MobileAds.initialize(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd mAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = mAd;
                        // The callback must be set before show() so that dismiss and failure
                        // events reach it.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed; load the next one.
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                // Each dismissal starts a fresh load, and that load shows its ad
                                // on arrival, so ads keep appearing one after another for as long
                                // as they load.
                                setInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad showed fullscreen content.");
                            }
                        });
                        // Shown right away from the load callback, with this activity as the host.
                        mInterstitialAd.show(SettingActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        // A failed load leaves no stored ad, and nothing here retries.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Clears the billing callback before teardown so the manager no longer calls updateViews on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        PlayBillingManager billingManager = PlayBillingManager.get();
        if (billingManager != null) {
            billingManager.setPurchaseUiCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Ends the screen with RESULT_OK and an empty Intent whether or not anything changed; super is
     * not called, so this is the only exit path.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        finish(); //finishing activity
    }

}
