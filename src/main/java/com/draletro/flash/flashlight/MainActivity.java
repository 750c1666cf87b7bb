/*
 * Runs the main flashlight screen. A switch, a 0–5 speed slider that drives a self-rescheduling
 * strobe, shake gestures, a battery timer, an auto-off delay and a bound status-bar service all
 * turn the LED on and off through the inherited turnOnFlash and turnOffFlash. Settings are string
 * flags read with getSetting and written with saveSetting, and most count as on only when they
 * equal "agree"; onCreate seeds some defaults before initView reads them. The same screen shows a
 * compass readout, a RAM-usage gauge fed by a cleaner screen's result, banner, interstitial and
 * rewarded ads, a purchase dialog and rating prompts. onPause stops the sensors and the battery
 * timer and, unless stay-on-locking is set, the light and any strobe, and onResume restarts them.
 */
package com.draletro.flash.flashlight;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.kobakei.ratethisapp.RateThisApp;
import com.draletro.flash.flashlight.CircleProgress.DonutProgress;
import com.draletro.flash.flashlight.common.AlarmReceiver;
import com.draletro.flash.flashlight.common.BaseActivity;
import com.draletro.flash.flashlight.common.ForceUpdateChecker;
import com.draletro.flash.flashlight.common.NotificationScheduler;
import com.draletro.flash.flashlight.common.PlayBillingManager;
import com.draletro.flash.flashlight.compass.Compass;
import com.draletro.flash.flashlight.more.MoreAppsActivity;
import com.draletro.flash.flashlight.morse.MorseActivity;
import com.draletro.flash.flashlight.notification.PinStatusBarService;
import com.draletro.flash.flashlight.screen_light.ScreenLightActivity;
import com.draletro.flash.flashlight.setting.SettingActivity;
import com.draletro.flash.flashlight.shake.ShakeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity
        implements ForceUpdateChecker.OnUpdateNeededListener, PinStatusBarService.Callbacks {

    /**
     * Request code for the RAM cleaner screen. onActivityResult also needs this same value as the
     * result code before it reads the "percent" extra.
     */
    int REQUEST_CODE = 10;
    /**
     * Request code for the system usage-access settings screen that showUsageAccessDialog opens.
     */
    int REQUEST_USAGE_ACCESS = 11;
    /**
     * Gauge percents: before is what the gauge shows now, after is the latest cleaner result, and
     * each handled result makes after the new before.
     */
    int before_memory_percent = 0, after_memory_percent = 0;
    /**
     * Free memory in whole MiB, written as a side effect of calculateOccupyRamPercent and handed
     * to the cleaner screen as an extra.
     */
    long available_memory = 0;

    private static final int DAILY_REMINDER_REQUEST_CODE = 1;

    private LinearLayout lMorse, lScreenLight, lSetting, lShare, lRateus, lAds, lOurApps, lEmojiAds;

    private Button btnTurnOnOff;

    private TextView txtCompass;

    /**
     * Request codes for the settings, Morse and screen-light screens; a RESULT_OK from any of them
     * is accepted and does nothing.
     */
    private static final int SETTING_REQUEST_CODE = 101;
    private static final int MORSE_REQUEST_CODE = 102;
    private static final int SCREEN_REQUEST_CODE = 103;

    /**
     * True while a strobe chain should keep going. Every path that switches the light off by hand
     * clears it, so the next pending changeLed step ends the chain.
     */
    private boolean exitFlag;
    // The strobe that onPause stopped, for onResume to start again.
    private boolean strobePaused;
    // Holds the delayed strobe start of the latest slider move.
    private final Handler strobeHandler = new Handler();

    /**
     * Battery check timer, replaced by setPowerStatus on each resume and cancelled in onPause and
     * onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTask;

    AdView adBanner, adBannerPurchase, adFreeLink;
    /**
     * purchaseDialog is built once in setPurchase and freeLinkDialog once in setFreeLink; both are
     * reused for every show.
     */
    MaterialDialog purchaseDialog, freeLinkDialog;
    /**
     * Latest loaded interstitial; null until a load succeeds and again after a load or show
     * failure.
     */
    InterstitialAd mInterstitialAd;

    private SeekBar seekBar;

    DonutProgress donut_progress;

    private MediaPlayer mp;

    /**
     * Instance stored by the latest onCreate; the notification button receivers reach the screen
     * only through it.
     */
    private static MainActivity mainActivity;

    /**
     * Angle the arrow was last rotated to, used as the start angle of the next rotation.
     */
    private float currentAzimuth;

    private Compass compass;
    private ShakeListener shakeListener;

    private ImageView arrowView;

    /**
     * Rewarded ad ready to show, or null while loading, after a failed load and after onDestroy.
     */
    private RewardedAd mRewardedVideoAd;
    private RemoteViews contentView;
    private NotificationManager mNotificationManager;

    /**
     * Vibration length in milliseconds used by doVibrate.
     */
    int DefaultVibrationRate = 30;
    /**
     * Counts every tap on the switch. An interstitial is only tried on a tap that turns the light
     * off with the count above 6, and then the count resets. E.g. starting with the light off,
     * taps alternate on and off, so tap 8 is the first off tap above 6.
     */
    private int repeatCountAd = 0;

    /**
     * Returns the instance stored by the latest onCreate; it is null before any onCreate has run.
     */
    public static MainActivity getInstance() {
        return mainActivity;
    }

    /**
     * Receiver for the toggle notification's on button: turns the light on through the stored
     * instance and refreshes the switch image and sound.
     */
    public static class TurnOnListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Here","I am here");
            getInstance().turnOnFlash();
            getInstance().updateUI();
        }

    }

    /**
     * Receiver for the toggle notification's off button; mirrors TurnOnListener with turnOffFlash.
     */
    public static class TurnOffListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getInstance().turnOffFlash();
            getInstance().updateUI();
        }

    }


    /**
     * Order matters here: the instance is stored first, defaults are seeded before initView reads
     * settings, and checkIfRewardEnable runs after initView because it uses lEmojiAds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        checkNotificationPermission();
        // Registers this activity as the listener whose onUpdateNeeded shows the forced update
        // dialog.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        setSettingValues();
        initView();
        setInapInit();
        setFreeLink();

        MobileAds.initialize(this);

        loadRewardedVideoAd();

        // On the first launch there is no "notification_alert" yet, so the consent dialog asks. On
        // later launches the daily reminder is scheduled only when the stored answer is "agree".
        // Choosing Allow only saves the answer, so the first scheduling happens on the next
        // launch.
        if(getSetting("notification_alert") == null) {
            showNotificationDialog();
        } else {
            if(getSetting("notification_alert").equalsIgnoreCase("agree")) {
                NotificationScheduler.setReminder(MainActivity.this, AlarmReceiver.class, 2);
            }
        }

        checkIfRewardEnable();

        // Optional light-on at start; the switch image changes only when turnOnFlash reports
        // success.
        if(getSetting("start_up_turn_on") !=null && getSetting("start_up_turn_on").equalsIgnoreCase("agree")) {
            if(turnOnFlash()) {
                findViewById(R.id.btnSwitchOnOff).setBackgroundResource(R.drawable.new_turn_on);
            }
        }
    }

    /**
     * Listens for ACTION_REGISTER broadcasts, then starts and binds the status-bar service.
     * onResume calls it only while serviceIntent is null, so it runs once per enable of the
     * notification setting.
     */
    public void setupNotification(){
        IntentFilter filter = new IntentFilter(PinStatusBarService.ACTION_REGISTER);
        this.registerReceiver(mActivityReceiver, filter);
        startBindService();
        // Bind Service
    }

    /**
     * Applies the "is_on" extra of ACTION_REGISTER broadcasts to the light, taking off when the
     * extra is missing. It does not refresh the switch image. sendBroadCastPin uses the same
     * action, so this receiver also hears the activity's own broadcasts.
     */
    BroadcastReceiver mActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("is_on", false)) {
                turnOnFlash();
            } else {
                turnOffFlash();
            }
        }
    };

    /**
     * Service instance from the local binder, set once the connection completes.
     */
    private PinStatusBarService notificationService;

    /**
     * Callback from the bound service: switches the light to the state given, then refreshes the
     * switch image and plays the tick.
     */
    @Override
    public void updateClient(boolean isOn) {
        if(isOn){
            turnOnFlash();
        } else {
            turnOffFlash();
        }
        updateUI();
        // Call back
    }

    /**
     * Non-null once the status-bar service has been set up. onResume clears it when the
     * notification setting is off, so a later enable runs setupNotification again.
     */
    private Intent serviceIntent;

    /**
     * On connect it keeps the service from the local binder and registers this activity to receive
     * updateClient callbacks.
     */
    private ServiceConnection mConnection = new ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            PinStatusBarService.LocalBinder binder = (PinStatusBarService.LocalBinder) service;
            notificationService = binder.getServiceInstance(); //Get instance of your service!
            notificationService.registerClient(MainActivity.this); //Activity register in the service as client for callabcks!
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }

    };

    /**
     * The service is both started and bound. A started service keeps running after unbindService
     * in onDestroy, while a service that is only bound lives only as long as its bindings.
     */
    public void startBindService(){
        serviceIntent = new Intent(MainActivity.this, PinStatusBarService.class);
        startService(serviceIntent);
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        // BIND_AUTO_CREATE starts the service if it's not already running
    }

    /**
     * Sends the new light state to the status-bar service after a tap on the switch.
     */
    private void sendBroadCastPin(boolean state) {
        Intent intent = new Intent(PinStatusBarService.ACTION_REGISTER);
        intent.putExtra("is_on",state);
        this.sendBroadcast(intent);
    }

    /**
     * All teardown shares one try block. If a step throws, for example unregistering a receiver
     * that was never registered because the notification setting was off, the later steps are
     * skipped and only the stack trace is printed. super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            mTimer.cancel();
            // Clearing exitFlag ends any pending strobe step before the light goes off.
            exitFlag = false;
            if (isFlashOn()) {
                turnOffFlash();
            }

            PlayBillingManager billing = PlayBillingManager.get();
            if (billing != null) {
                // Drops the billing callback so the billing manager no longer calls updateViews on
                // this finished screen.
                billing.setPurchaseUiCallback(null);
            }

            mRewardedVideoAd = null;
            mp.release();
            unregisterReceiver(mActivityReceiver);
            unbindService(mConnection);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The compass, shake listener and battery timer all stop here. onResume builds a new timer and
     * a new shake listener, so none of them is reused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        compass.stop();
        shakeListener.pause();
        mTimer.cancel();
        // The light stays on in the background only when "stay_on_locking" is "agree".
        // setSettingValues makes that the default. A running strobe is stopped too, and onResume
        // starts it again.
        if (getSetting("stay_on_locking") == null || !getSetting("stay_on_locking").equalsIgnoreCase("agree")) {
            // Records whether a strobe was running, then clearing exitFlag makes its next step
            // stop.
            strobePaused = exitFlag;
            exitFlag = false;
            turnOffFlash();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PlayBillingManager billing = PlayBillingManager.get();
        if (billing != null) {
            // Registers the purchase callback again, since onDestroy clears it.
            billing.setPurchaseUiCallback(this::updateViews);
        }

        // setupShake builds a new listener, which must exist before shakeListener.resume below.
        setupShake();

        try {

            // When the toggle setting is not "agree", the pinned notification is removed and
            // serviceIntent cleared. When it is "agree" and no service was set up yet, the service
            // is set up now.
            if (getSetting("notification_toggle") == null || !getSetting("notification_toggle").equalsIgnoreCase("agree")) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(PinStatusBarService.NOTIFICATION_ID);
                serviceIntent =null;
            } else {
                if(serviceIntent ==null) {
                    setupNotification();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        compass.start();
        shakeListener.resume();

        // Starts a fresh battery timer: first check after 3 s, then once a minute.
        setPowerStatus();

        // Restarts the strobe at the slider's current speed if onPause stopped it.
        if (strobePaused) {
            strobePaused = false;
            startLed(seekBar.getProgress());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Counts back presses in "rate_us_times". The first press ever, and any press that finds the
     * count at 50, shows the rating dialog instead of leaving and resets the count to 1; other
     * presses add one and leave. E.g. from 1, presses 1 to 49 leave and press 50 shows the dialog.
     * A non-numeric stored value would make parseInt throw.
     */
    @Override
    public void onBackPressed() {

        if(getSetting("rate_us_times")!= null) {
            int rateCount =  Integer.parseInt(getSetting("rate_us_times"));
            if(rateCount == 50) {
                setRateUs();
                saveSetting("rate_us_times", String.valueOf(1));
            } else {
                rateCount+=1;
                saveSetting("rate_us_times", String.valueOf(rateCount));
                super.onBackPressed();
            }

        } else {
            setRateUs();
            saveSetting("rate_us_times", String.valueOf(1));
        }
    }

    /**
     * Wires every control on the main screen. Later steps depend on earlier ones: setDonutProgress
     * needs donut_progress, and the compass listener needs arrowView and txtCompass.
     */
    private void initView() {
        exitFlag = false;

        btnTurnOnOff = findViewById(R.id.btnSwitchOnOff);
        btnTurnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count rises on every tap, whichever way the switch goes.
                repeatCountAd++;
                doVibrate();
                // Tapping the switch always clears exitFlag on the off path, so a running strobe
                // also stops.
                if (isFlashOn()) {
                    exitFlag = false;
                    turnOffFlash();
                    // The interstitial is only tried when the purchase flag is not "agree".
                    if(getSetting("in_app_purchase_34") == null || !getSetting("in_app_purchase_34").equalsIgnoreCase("agree")){
                        if(repeatCountAd > 6) {
                            repeatCountAd = 0;
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(MainActivity.this);
                            }
                        }
                    }
                    sendBroadCastPin(false);
                } else {
                    turnOnFlash();
                    sendBroadCastPin(true);
                }
                updateUI();
            }
        });

        txtCompass = findViewById(R.id.txtCompass);

        lMorse = findViewById(R.id.lMorse);
        lMorse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFlashOn()) {
                    exitFlag = false;
                    turnOffFlash();
                }
                Intent intent = new Intent(MainActivity.this, MorseActivity.class);
                startActivityForResult(intent, MORSE_REQUEST_CODE);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        lScreenLight = findViewById(R.id.lScreenLight);
        lScreenLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ScreenLightActivity.class);
                startActivityForResult(intent, SCREEN_REQUEST_CODE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        lSetting = findViewById(R.id.lSetting);
        lSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivityForResult(intent, SETTING_REQUEST_CODE);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        lShare = findViewById(R.id.lShare);
        lShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAction();
            }
        });

        lRateus = findViewById(R.id.lRateUs);
        lRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs();
            }
        });

        // The purchase dialog's banner is loaded again each time before the dialog opens.
        lAds = findViewById(R.id.lAds);
        lAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adBannerPurchase.loadAd(adRequest);
                purchaseDialog.show();
            }
        });

        // Once the purchase flag is "agree" the remove-ads entry is disabled; updateViews does the
        // same when a purchase completes while the screen is open.
        if (getSetting("in_app_purchase_34") != null) {
            if (getSetting("in_app_purchase_34").equalsIgnoreCase("agree")) {
                lAds.setEnabled(false);
            }
        }

        seekBar = findViewById(R.id.seekBar);
        // Speeds 0 to 5: 0 means the strobe is off, and 1 to 5 set the blink interval in startLed.
        seekBar.setMax(5);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int speed, boolean b) {

                // The switch image follows the slider at once: off at 0, on otherwise, even though
                // the strobe starts only after the delay below.
                btnTurnOnOff.setBackgroundResource(speed == 0 ? R.drawable.new_turn_off : R.drawable.new_turn_on);
                exitFlag = false;
                // Each move drops a start still pending and starts a new strobe after a 1 s delay
                // with the speed seen at that moment. startLed turns the light off first, and
                // exitFlag decides whether to keep going.
                strobeHandler.removeCallbacksAndMessages(null);
                strobeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startLed(speed);
                            }
                        });
                    }
                }, 1000);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Tapping the gauge leads to the RAM cleaner, or to the usage-access dialog first.
        donut_progress = findViewById(R.id.donut_progress);
        donut_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               redirectToRamBooster();
            }
        });

        // If the last clean was under two whole hours ago (calTime 0 or 1), the saved cleaned
        // percent is shown; otherwise usage is read again. E.g. 100 minutes gives calTime 1 and
        // the saved value, while 125 minutes gives 2 and a fresh reading. onActivityResult saves
        // both keys together, so "last_clean_percent" exists whenever "last_clean_time" does.
        if(getSetting("last_clean_time") !=null) {
            long last_clean_time = Long.parseLong(getSetting("last_clean_time"));
            int last_clean_percent = Integer.parseInt(getSetting("last_clean_percent"));


            long timeDiff = (Calendar.getInstance()).getTimeInMillis() - last_clean_time;
            // Milliseconds to whole hours, truncated: 7 199 999 ms gives 1.
            int calTime = (int) ((timeDiff  / 1000) / 3600);

            if(calTime ==0 || calTime ==1) {
                before_memory_percent = last_clean_percent;
            }else {
                before_memory_percent = calculateOccupyRamPercent();
            }

            Log.e("Total hours","" + calTime);

        } else {
            before_memory_percent = calculateOccupyRamPercent();
        }

        donut_progress.setProgress(before_memory_percent);
        setDonutProgress(before_memory_percent);

        // The interstitial is loaded before the switch can be tapped; setInterstitialAd skips the
        // load when the purchase flag is "agree".
        setInterstitialAd();
        lEmojiAds = findViewById(R.id.lEmojiAds);
        lEmojiAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wiggle: rotates through plus and minus 30 degrees four times and back to 0 over
                // 2 s, then opens the reward dialog.
                ObjectAnimator.ofFloat(lEmojiAds, "rotation", 0f, 30f, -30f, 30f,-30f, 30f,-30f, 30f,-30f, 0f).setDuration(2000).start();
                showDialogReward();
            }
        });

        // Hover plays the same wiggle without opening anything; returning false leaves the hover
        // event to the default handling.
        lEmojiAds.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View view, MotionEvent motionEvent) {
                ObjectAnimator.ofFloat(lEmojiAds, "rotation", 0f, 30f, -30f, 30f,-30f, 30f,-30f, 30f,-30f, 0f).setDuration(2000).start();
                return false;
            }
        });

        lOurApps = findViewById(R.id.lOurApp);
        lOurApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(lOurApps, "rotation", 0f, 30f, -30f, 30f,-30f, 30f,-30f, 30f,-30f, 0f).setDuration(2000).start();
                ourApps();
            }
        });

        lOurApps.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View view, MotionEvent motionEvent) {
                ObjectAnimator.ofFloat(lOurApps, "rotation", 0f, 30f, -30f, 30f,-30f, 30f,-30f, 30f,-30f, 0f).setDuration(2000).start();
                return false;
            }
        });

        // Tick sound used by playSound; it is released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.tick);
        arrowView = findViewById(R.id.imgPointerCompass);
        setupCompass();
        // The auto-off delay is posted once from here, so it counts from the screen's creation,
        // not from when the light was switched on.
        turnOffAfterTime();
        setBannerAds();
        setPurchase();
    }

    /**
     * Each call builds a new Timer and task, and onPause cancels the previous one first. The task
     * runs on the timer's thread, so setupPowerOff moves the light change onto the UI thread.
     */
    private void setPowerStatus() {

        mTask = new TimerTask() {
            public void run() {
                Log.d("Battery",String.valueOf(getBatteryPercentage(getApplicationContext())));
                setupPowerOff(getBatteryPercentage(getApplicationContext()));
            }
        };

        mTimer = new Timer();
        // Delay 3000 ms, then a period of 60 000 ms.
        mTimer.schedule(mTask, 3000, 60000);
    }

    /**
     * Starts the strobe for a slider speed. 0 leaves the light off with exitFlag cleared; 1 to 5
     * give an on or off phase of 900 / speed ms with integer division. E.g. speed 1 gives 900 ms,
     * speed 4 gives 225 ms and speed 5 gives 180 ms.
     */
    private void startLed(int timeSpeed) {
        // The light goes off first, so every restart begins from dark.
        turnOffFlash();
        if (timeSpeed == 0) {
            exitFlag = false;
            turnOffFlash();
        } else {
            exitFlag = true;
            int time = 900 / timeSpeed;
            changeLed(time, true);
        }
    }

    /**
     * Self-rescheduling blink. Each step flips the light and posts the next step after interval
     * ms. The chain stops at the first step that finds exitFlag false.
     */
    private void changeLed(final int interval, final boolean turnOn) {

        // Each step turns the light off before anything else, and the exitFlag check comes after
        // that, so a stopped chain always leaves the light off.
        turnOffFlash();
        if (!exitFlag)
            return;
        if (turnOn) {
            turnOnFlash();
        } else {
            turnOffFlash();
        }

        // The next step is posted to the main thread's looper, because this step itself runs on
        // the main thread; the runOnUiThread wrapper keeps each later step there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLed(interval, !turnOn);
                    }
                });
            }
        }, interval);
    }

    private void sosLed(final int index) {

        turnOffFlash();
        if (!exitFlag)
            return;
        int checkRemainder = index % 10;
        if (checkRemainder == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sosLed(index + 1);
                        }
                    });
                }
            }, 900);

        } else if (checkRemainder == 4 || checkRemainder == 5 || checkRemainder == 6) {
            turnOnFlash();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sosLed(index + 1);
                        }
                    });
                }
            }, 900);
        } else {
            turnOnFlash();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sosLed(index + 1);
                        }
                    });
                }
            }, 250);
        }
    }

    /**
     * Sets the switch image from the real LED state rather than from what was asked, then plays
     * the tick. Callers run it after each light change they want shown.
     */
    private void updateUI() {
        if (isFlashOn()) {
            btnTurnOnOff.setBackgroundResource(R.drawable.new_turn_on);
        } else {
            btnTurnOnOff.setBackgroundResource(R.drawable.new_turn_off);
        }
        playSound();
    }

    /**
     * Plays the tick 10 ms later on the main thread, only when "sound" is "agree".
     * setSettingValues does not seed this key, so there is no sound until it is set.
     */
    private void playSound() {
        if (getSetting("sound") != null && getSetting("sound").equalsIgnoreCase("agree")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mp.start();
                }
            }, 10);
        }
    }

    /**
     * Vibrates for DefaultVibrationRate ms when "vibrate" is "agree", which setSettingValues seeds
     * as the default. API 26 and later use a one-shot VibrationEffect; older versions use the
     * millisecond call.
     */
    void doVibrate() {
        if (getSetting("vibrate") != null && getSetting("vibrate").equalsIgnoreCase("agree")) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(DefaultVibrationRate, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(DefaultVibrationRate);
            }
        }
    }

    /**
     * Registers updateViews as the purchase callback when a billing manager exists; onResume
     * repeats this.
     */
    private void setInapInit() {
        PlayBillingManager billing = PlayBillingManager.get();
        if (billing != null) {
            billing.setPurchaseUiCallback(this::updateViews);
        }
    }

    /**
     * Three kinds of result are handled: the cleaner's result, a RESULT_OK from the settings,
     * Morse or screen-light screens (which does nothing), and usage access coming back with
     * RESULT_OK, which shows a toast. Anything else goes to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            if(data !=null) {
                after_memory_percent = data.getIntExtra("percent", 0);
                // The cleaner's percent is shown as a random lower value: 50 or more becomes 27 to
                // 40, 30 to 49 becomes 18 to 28, and under 30 is kept. E.g. 62 may become 33, and
                // 25 stays 25.
                if(after_memory_percent >=50) {
                    after_memory_percent = generateRandomNumber(27,40);
                } else if(after_memory_percent >=30) {
                    after_memory_percent = generateRandomNumber(18,28);
                }

                // The gauge only animates when usage dropped, and else takes the new percent at
                // once. Overshoot makes it dip past the target before settling, and the colour
                // follows each frame.
                if(after_memory_percent < before_memory_percent) {
                    // The progress animation starts after a 1 s delay and lasts 2 s.
                    ObjectAnimator animProgress  = ObjectAnimator.ofInt (donut_progress, "progress",before_memory_percent,after_memory_percent );
                    animProgress.setInterpolator (new OvershootInterpolator());
                    animProgress.setDuration(2000);
                    animProgress.setStartDelay(1000);
                    animProgress.start();
                    animProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The colour is set from each animated frame, so when the overshoot
                            // dips below 70 or 40 the band colour follows it.
                            int progressValue = (int) animProgress.getAnimatedValue();
                            setDonutProgress(progressValue);
                        }
                    });
                } else {
                    donut_progress.setProgress(after_memory_percent);
                    setDonutProgress(after_memory_percent);
                }
                // The shown value becomes the baseline for the next result and for the saved
                // percent.
                before_memory_percent = after_memory_percent;

                // Saved together so that initView can reuse the percent within two hours.
                saveSetting("last_clean_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                saveSetting("last_clean_percent", String.valueOf(after_memory_percent));

            }
        } else if ((requestCode == SETTING_REQUEST_CODE && resultCode == Activity.RESULT_OK) ||
                (requestCode == MORSE_REQUEST_CODE && resultCode == Activity.RESULT_OK) ||
                (requestCode == SCREEN_REQUEST_CODE && resultCode == Activity.RESULT_OK)) {

        } else if(requestCode == REQUEST_USAGE_ACCESS && resultCode == Activity.RESULT_OK) {
            Toast.makeText(mainActivity,"Permission granted",Toast.LENGTH_SHORT).show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Purchase callback: stores the purchase flag and disables the remove-ads entry. The banner
     * and interstitial checks read this flag when they next run.
     */
    private void updateViews() {
        saveSetting("in_app_purchase_34", "agree");
        lAds.setEnabled(false);
    }


    /**
     * The compass is built once here and started and stopped by onResume and onPause; each new
     * azimuth goes to adjustArrow.
     */
    private void setupCompass() {

        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {
                adjustArrow(azimuth);
            }
        };
        compass.setListener(cl);
    }

    /**
     * The arrow turns from minus the previous azimuth to minus the new one, so it turns against
     * the device's heading, pivoting on its centre, and setFillAfter keeps the final angle. The
     * text is refreshed only when the change is more than 0.3 degrees, while the animation runs
     * for every reading.
     */
    private void adjustArrow(float azimuth) {

        if(Math.abs(azimuth - currentAzimuth) > 0.3) {
            convertAngle(azimuth);
        }
        Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        currentAzimuth = azimuth;

        an.setDuration(500);
        an.setRepeatCount(0);
        an.setFillAfter(true);

        arrowView.startAnimation(an);
    }

    /**
     * Uses degrees = round(360 − azimuth) and labels the quadrant. E.g. azimuth 300 gives 60 and
     * "NE-60"; azimuth 100 gives 260, shown as SW with 260 − 180 = 80; azimuth 30 gives 330, shown
     * as NW with 360 − 330 = 30. Exactly 90, 180, 270, 0 or 360 get single-letter labels, and an
     * azimuth of 0 gives 360 and the N label. The same escaped suffix character follows the number
     * in every branch.
     */
    private void convertAngle(float azimuth){
        int degrees = Math.round(360 - azimuth);
        if(degrees > 0 && degrees < 90) {
            txtCompass.setText("NE-" + String.valueOf(degrees) + "\u309c");
        } else if(degrees > 90 && degrees < 180) {
            txtCompass.setText("SE-" + String.valueOf(degrees) + "\u309c");
        } else if(degrees > 180 && degrees < 270) {
            txtCompass.setText("SW-" + String.valueOf(degrees -180) + "\u309c");
        } else if(degrees > 270 && degrees < 360) {
            txtCompass.setText("NW-" +  String.valueOf(360-degrees) + "\u309c");
        } else if(degrees == 90){
            txtCompass.setText("E-" + String.valueOf(degrees) + "\u309c");
        } else if(degrees ==180) {
            txtCompass.setText("S-" + String.valueOf(degrees) + "\u309c");
        } else if(degrees ==270) {
            txtCompass.setText("W-" + String.valueOf(degrees) + "\u309c");
        } else if(degrees == 0 || degrees == 360) {
            txtCompass.setText("N-" + String.valueOf(degrees) + "\u309c");
        }
    }

    /**
     * Called on the timer thread once a minute. When "power_control_1" is "agree" and the battery
     * percent is at or below the number stored in "power_control_2", it stops any strobe and turns
     * the light off on the UI thread, refreshing the switch only if turnOffFlash reports true.
     * E.g. with a threshold of 15, 15 % turns the light off and 16 % does nothing. Both keys must
     * be present.
     */
    private void setupPowerOff(int powerLimit) {
        if (getSetting("power_control_1") != null && getSetting("power_control_2") != null) {
            if (getSetting("power_control_1").equalsIgnoreCase("agree")) {
                if (powerLimit <= Integer.valueOf(getSetting("power_control_2"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                exitFlag = false;
                                if (turnOffFlash()) {
                                    updateUI();
                                }
                            } catch (Exception ex) {
                                Log.v("EXCEPTION", ex.getMessage().toString());
                            }
                        }
                    });
                }
            }
        }
    }



    /**
     * Reads the sticky battery broadcast; a null receiver registers nothing and only returns the
     * last value. The result is level / scale as a whole percent, truncated. E.g. level 57 with
     * scale 100 gives 57, and level 1 with scale 3 gives 33. With no broadcast both values are −1,
     * which gives 100.
     */
    public static int getBatteryPercentage(Context context) {

        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int batteryScale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        float batteryPct = batteryLevel / (float) batteryScale * 100;

        return (int) batteryPct;
    }


    /**
     * Builds a new shake listener whose shakes go to shakeAction; onResume calls this before
     * resuming it.
     */
    private void setupShake() {
        shakeListener = new ShakeListener(this);
        ShakeListener.OnShakeListener shakeListener1 = new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                shakeAction();
            }
        };
        shakeListener.setOnShakeListener(shakeListener1);
    }

    /**
     * A shake toggles the light only when "shake_switch_on" is "agree", then refreshes the switch.
     * It does not send the new state to the status-bar service.
     */
    private void shakeAction() {
        if(getSetting("shake_switch_on") !=null && getSetting("shake_switch_on").equalsIgnoreCase("agree")){
            if(isFlashOn()) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
            updateUI();
        }
    }

    /**
     * "period_time" is in seconds. When it is set and not "0", one delayed turn-off is posted,
     * e.g. "60" gives 60 000 ms. exitFlag is cleared so a running strobe stops as well, and the
     * switch refreshes only if turnOffFlash reports true.
     */
    private void turnOffAfterTime() {
        if (getSetting("period_time") != null) {
            final String periodTime = getSetting("period_time");
            if (!periodTime.equalsIgnoreCase("0")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            exitFlag = false;
                                            if (turnOffFlash()) {
                                                updateUI();
                                            }
                                        } catch (Exception ex) {
                                            Log.v("EXCEPTION", ex.getMessage().toString());
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, Integer.valueOf(periodTime) * 1000);
            }
        }
    }

    /**
     * Shows the rating dialog. Callers save 1 right after this returns; choosing Yes later
     * overwrites that with −50, so onBackPressed then lets 100 presses leave before it shows the
     * dialog again.
     */
    private void setRateUs() {
        RateThisApp.onStart(this);
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                saveSetting("rate_us_times", String.valueOf(-50));
            }

            @Override
            public void onNoClicked() {

            }

            @Override
            public void onCancelClicked() {

            }
        });
        RateThisApp.showRateDialog(this);
    }

    /**
     * Builds the remove-ads dialog once; lAds and the reward dialog's go-pro button show it. The
     * purchase button starts the billing flow only when the manager exists and is ready, and
     * otherwise shows the manager's blocked message or a fixed text.
     */
    private void setPurchase() {
        purchaseDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_purchase_dialog, false)
                .backgroundColor(Color.BLACK)
                .build();

        adBannerPurchase = purchaseDialog.getCustomView().findViewById(R.id.adViewPurchase);

        MobileAds.initialize(this);

        adBannerPurchase.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        purchaseDialog.getCustomView().findViewById(R.id.llPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayBillingManager billing = PlayBillingManager.get();
                if (billing != null && billing.isReady()) {
                    billing.launchPurchaseFlow(MainActivity.this);
                    return;
                }
                String reason = billing != null ? billing.getPurchaseBlockedUserMessage() : null;
                showToast(reason != null ? reason : "Billing not initialized.");
            }
        });
        purchaseDialog.getCustomView().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseDialog.dismiss();
            }
        });
        purchaseDialog.getCustomView().findViewById(R.id.imgClose1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseDialog.dismiss();
            }
        });
    }


    private void setNotificationToggle() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "my_channel_01";
        contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_toggle);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView);


        Intent notificationIntent = new Intent(MainActivity.this, MainActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);

        Notification mNotification = builder.build();
        mNotification.contentIntent = resultPendingIntent;

        //Clear this notification when you click it
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        //Make the sounds defaults, means vibration and alarm.
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.defaults |= Notification.DEFAULT_VIBRATE;

        Intent intentOn = new Intent(this, TurnOnListener.class);
        Intent intentOff = new Intent(this, TurnOffListener.class);

        PendingIntent pendingIntentOn = PendingIntent.getBroadcast(this,0,intentOn,PendingIntent.FLAG_MUTABLE);
        PendingIntent pendingIntentOff = PendingIntent.getBroadcast(this,0,intentOff,PendingIntent.FLAG_MUTABLE);

        contentView.setOnClickPendingIntent(R.id.imgTurnOn,pendingIntentOn);
        contentView.setOnClickPendingIntent(R.id.imgTurnOff,pendingIntentOff);
        contentView.setTextViewText(R.id.txtPercent,String.valueOf(getBatteryPercentage(MainActivity.this))+"%");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            CharSequence channelName = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = NotificationChannelHelper.createNotificationChannel(NOTIFICATION_CHANNEL_ID,channelName, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(1, mNotification);
    }


    /**
     * Loads one rewarded ad into mRewardedVideoAd, or null on failure. onCreate calls it, and each
     * earned reward loads the next ad.
     */
    private void loadRewardedVideoAd() {
        RewardedAd.load(this,"YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                    }
                });
    }

    /**
     * Forced update prompt that cannot be cancelled. Choosing Update opens the store URL that
     * the checker passes and closes this screen, while "No, thanks" just dismisses it.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setCancelable(false)
                .setMessage("Please, update app to new version to continue.")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                                finish();
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Builds the link dialog with its own banner, loaded at once. Opening that ad also opens the
     * store page through launchMarket; Yes dismisses the dialog and closes this screen, and No
     * only dismisses it.
     */
    private void setFreeLink() {
        freeLinkDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_banner_ads, false)
                .backgroundColor(Color.BLACK)
                .build();

        adFreeLink = freeLinkDialog.getCustomView().findViewById(R.id.adViewLink);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        adFreeLink.loadAd(adRequest);

        adFreeLink.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {
                launchMarket();
            }

            @Override
            public void onAdLoaded() {
            }
        });

        freeLinkDialog.getCustomView().findViewById(R.id.txtLinkYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeLinkDialog.dismiss();
                finish();
            }
        });

        freeLinkDialog.getCustomView().findViewById(R.id.txtLinkNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeLinkDialog.dismiss();
            }
        });
    }

    /**
     * Opens a fixed store page with the market: scheme and falls back to the web page when no app
     * handles that scheme, shown by ActivityNotFoundException.
     */
    private void launchMarket() {
        String url = "com.examplestudio.flashlighthdpro";
        Uri uri = Uri.parse("market://details?id=" + url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
        }
    }

    /**
     * The main banner is hidden when the purchase flag is "agree" and loaded otherwise; a missing
     * flag and a value other than "agree" take the same loading path. INVISIBLE keeps the banner's
     * space in the layout.
     */
    private void setBannerAds() {

        adBanner = this.findViewById(R.id.adView);

        if (getSetting("in_app_purchase_34") != null) {
            if (getSetting("in_app_purchase_34").equalsIgnoreCase("agree")) {
                adBanner.setVisibility(View.INVISIBLE);
            } else {
                MobileAds.initialize(this);

                AdRequest adRequest = new AdRequest.Builder().build();
                adBanner.loadAd(adRequest);

                adBanner.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            }
        } else {
            MobileAds.initialize(this);

            AdRequest adRequest = new AdRequest.Builder().build();
            adBanner.loadAd(adRequest);

            adBanner.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                }
            });
        }
    }

    /**
     * Opens a share chooser with a fixed store link as plain text.
     */
    private void shareAction(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBody = "https://play.google.com/store/apps/details?id=com.examplestudio.flashlighthd";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Opens this app's own store page through the market: scheme, falling back to a fixed web page
     * when nothing handles it.
     */
    private void rateUs() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.examplestudio")));
        }
    }

    /**
     * Opens the more-apps screen in a new task.
     */
    private void ourApps() {
        Intent intent = new Intent(this, MoreAppsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Loads an interstitial only when the purchase flag is not "agree". After each dismissal it
     * loads the next one, so at most one ad is held; after a failure mInterstitialAd is null and
     * switch taps show nothing.
     */
    private void setInterstitialAd() {
        if (getSetting("in_app_purchase_34") == null || !getSetting("in_app_purchase_34").equalsIgnoreCase("agree")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    Log.d(TAG, "Ad was clicked.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    Log.d(TAG, "Ad dismissed fullscreen content.");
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
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.d(TAG, loadAdError.toString());
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Seeds defaults only for missing keys, so choices already saved are kept. "sound",
     * "period_time" and the power-control keys are not seeded, so those features stay off until
     * they are set.
     */
    private void setSettingValues() {
        if (getSetting("stay_on_locking") == null) {
            saveSetting("stay_on_locking", "agree");
        }
        if (getSetting("vibrate") == null) {
            saveSetting("vibrate", "agree");
        }
        if (getSetting("notification_toggle") == null) {
            saveSetting("notification_toggle", "agree");
        }
        if (getSetting("shake_switch_on") == null) {
            saveSetting("shake_switch_on","agree");
        }
    }

    /**
     * On API 33 and later it asks for the notification permission when it is not granted, with
     * request code 1001.
     */
    private void checkNotificationPermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }
        }


    }

    /**
     * Consent dialog that cannot be dismissed by back or outside taps. It stores "agree" or "deny"
     * in "notification_alert", which onCreate checks on later launches.
     */
    void showNotificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("'Flashlight' would like to sent you notifications");
        builder.setMessage("Notification may includes alerts,sound and other messages. These can be configured from setting screen");
        builder.setCancelable(false);
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    saveSetting("notification_alert","agree");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("Don't allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    saveSetting("notification_alert", "deny");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Explains and then opens the system usage-access settings with REQUEST_USAGE_ACCESS. Two long
     * toasts are queued one after the other; "Don't allow" only dismisses.
     */
    void showUsageAccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Allow Usage Accesss Permission");
        builder.setMessage("Ram booster requires usage access permisson to get and monitor other apps information. \n To allow access, Select flashlight app from list and enable permission");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, REQUEST_USAGE_ACCESS);
                Toast.makeText(MainActivity.this,"Allow access to "+getString(R.string.app_name),Toast.LENGTH_LONG).show();
                Toast.makeText(MainActivity.this,"Allow access to "+getString(R.string.app_name),Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Don't allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Converts total and free bytes to whole MiB, stores free in available_memory and returns used
     * × 100 / total, truncated. E.g. 3800 MiB total and 1520 free gives 2280 used and 60.
     */
    int calculateOccupyRamPercent() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMemory = memoryInfo.totalMem / 1048576L;
         available_memory = memoryInfo.availMem/ 1048576L;
        long occupy_memory = totalMemory - available_memory;
        long percent = (occupy_memory * 100 )/ totalMemory;
        return (int)percent;
    }

    /**
     * With the purchase flag "agree" the reward entry is made not clickable. Otherwise a stored
     * "trial_date" is parsed in Date.toString format, and the entry is clickable while now lies in
     * the three days before that date. Outside that window the trial is cleared and shake and the
     * notification toggle are set to "deny". A parse error leaves everything as it was.
     */
    void checkIfRewardEnable() {
        if (getSetting("in_app_purchase_34") != null && getSetting("in_app_purchase_34").equalsIgnoreCase("agree")) {
            // No ads.
            lEmojiAds.setClickable(false);
        } else {
            String strDate = getSetting("trial_date");
            if (strDate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy");
                try {
                    Date startDate = sdf.parse(strDate);
                    Calendar cEnd = Calendar.getInstance();
                    cEnd.setTime(startDate);
                    Calendar cStart = Calendar.getInstance();
                    cStart.setTime(startDate);
                    // The window start is three days before the stored end. E.g. an end of day 10
                    // at 09:00 gives a start of day 7 at 09:00.
                    cStart.add(Calendar.DAY_OF_YEAR, -3);
                    Calendar today = Calendar.getInstance();
                    if (today.after(cStart) && today.before(cEnd)) {
                        lEmojiAds.setClickable(true);
                    } else {
                        saveSetting("trial_date", null);
                        saveSetting("shake_switch_on", "deny");
                        saveSetting("notification_toggle","deny");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the usage-stats app op is MODE_ALLOWED for this app's uid and package.
     */
    private boolean checkForPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android
                .os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Stricter check: besides the allowed app op, a daily usage query over the last 10 seconds
     * must return at least one entry. A null AppOpsManager gives false.
     */
    public static boolean hasPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps==null)
            return false;
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android
                .os.Process.myUid(), context.getPackageName());
        if (mode != AppOpsManager.MODE_ALLOWED)
            return false;

        long time = System.currentTimeMillis();
        List<UsageStats> stats = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
        if (stats == null || stats.isEmpty()) {
            return false;
        }

        return true;
    }

     /**
      * Reward dialog with three actions. The video button dismisses the dialog and shows the
      * rewarded ad only if one is loaded. Go pro opens the purchase dialog, and close only
      * dismisses.
      */
     void showDialogReward() {

        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_dialog_reward);
        ImageView videoView = dialog.findViewById(R.id.img_video);
        ImageView closeView = dialog.findViewById(R.id.img_close);
        LinearLayout goProLayout = dialog.findViewById(R.id.ll_go_pro);

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mRewardedVideoAd != null) {
                    mRewardedVideoAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // On a reward the trial end is set three days ahead, the shake and
                            // notification toggle are switched on, the congratulations dialog
                            // appears and the next ad loads.
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_YEAR,3);
                            // Stored as Date.toString text, the format checkIfRewardEnable parses
                            // back.
                            saveSetting("trial_date",c.getTime().toString());
                            lEmojiAds.setClickable(false);
                            Log.e("Reward",c.getTime().toString());
                            saveSetting("notification_toggle","agree");
                            saveSetting("shake_switch_on","agree");
                            showCongratesDialog();
                            loadRewardedVideoAd();
                        }
                    });
                }
            }
        });

        goProLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                purchaseDialog.show();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation dialog after a reward; OK and close both only dismiss it.
     */
    void showCongratesDialog(){
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_dialog_congrats);
        LinearLayout okLayout = dialog.findViewById(R.id.ll_ok);
        ImageView closeView = dialog.findViewById(R.id.img_close);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the URL that the update checker passed, in a new task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sets the gauge colour band: 70 and above red, 40 to 69 orange, below 40 green. E.g. 55 is
     * orange.
     */
    void setDonutProgress(int percent) {
        if(percent >=70) {
            donut_progress.setFinishedStrokeColor(ContextCompat.getColor(this,R.color.red));
        } else if (percent>=40) {
            donut_progress.setFinishedStrokeColor(ContextCompat.getColor(this,R.color.orange));
        }else {
            donut_progress.setFinishedStrokeColor(ContextCompat.getColor(this,R.color.green));
        }
    }


    /**
     * Refreshes available_memory before passing it to the cleaner. On API 26 and later the cleaner
     * opens only when usage access is allowed, and otherwise the explanation dialog is shown
     * instead.
     */
    void redirectToRamBooster() {
        calculateOccupyRamPercent();
        Intent intent = new Intent(this, RamCleanerActivity.class);
        intent.putExtra("available_memory", available_memory);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if(checkForPermission(this)) {
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                showUsageAccessDialog();
            }
        } else {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Both ends are included: nextInt(max − min + 1) + min. E.g. (27, 40) calls nextInt(14),
     * giving 0 to 13, plus 27 gives 27 to 40.
     */
    int generateRandomNumber(int min, int max) {
        Random rand = new Random();
        int randomNumber = rand.nextInt((max - min) + 1) + min;
        return randomNumber;
    }

 class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {


    private LayoutInflater mInflater;

    MyRecyclerViewAdapter(Context context) {

        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listview_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    // total number of rows
    @Override
    public int getItemCount() {

        return 10000;

    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);

        }
    }

}


}
