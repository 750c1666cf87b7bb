/*
 * Runs an animated memory-cleaning screen. On create it starts four things: a background task that
 * asks the system to kill background processes of other packages, a worker thread that counts a
 * label from 0 to 100%, a frame animation, and fly-in animations for up to eight installed app
 * icons. At 100, onCompleteAnim either returns the used-RAM percent at once for users whose stored
 * purchase setting is "agree", or shows a loaded interstitial and then AfterCleanActivity. Closing
 * that screen sends result 10 back, and onActivityResult then finishes this one with the percent.
 */
package com.draletro.flash.flashlight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.draletro.flash.flashlight.common.AnimationsContainer;
import com.draletro.flash.flashlight.common.CommonActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RamCleanerActivity extends CommonActivity {

    TextView txt_progress;
    ImageView imgview; // phone animation
    ImageView img1,img2,img3,img4,img5,img6,img7,img8; // application icon
    /**
     * Tags the AfterCleanActivity launch, so onActivityResult can recognise the reply.
     */
    int REQUEST_CODE = 10;
    /**
     * Must equal the code AfterCleanActivity returns (10) for this screen to finish and pass the
     * percent on.
     */
    int RESULT_CODE = 10;
    /**
     * Share of RAM in use, set in onPostExecute. It is still 0 if the cleaning task has not
     * finished when a result is sent.
     */
    int percent = 0;
    /**
     * Compared with available_memory_after, which is measured in megabytes. It stays 0 when the
     * caller passes no "available_memory" extra.
     */
    long available_memory_before = 0;
    long available_memory_after = 0;
    /**
     * Stays 0 unless available memory grew during the run.
     */
    long freed_memory = 0;
    InterstitialAd mInterstitialAd;
    /**
     * Set when the interstitial fails to load, so the completion path goes straight to the result
     * screen.
     */
    boolean adFail = false;
    /**
     * Kept so that onDestroy can interrupt the count.
     */
    Thread percentThread;

    AnimationsContainer.FramesSequenceAnimation anim;

    //////////////////////////////////////////////////////////////////////////////////
    //                      random App icon animation
    ////////////////////////////////////////////////////////////////////////////////

    AnimationDrawable drawable = new AnimationDrawable();
    /**
     * cx and cy are the screen centre, the end point of every icon flight. cx == 0 marks them as
     * not yet computed.
     */
    private int cx;
    private int cy;
    /**
     * maxX and maxY are the display width and height, which bound the random start points of the
     * icons.
     */
    private int maxX;
    private int maxY;
    /**
     * This value and ANIMATION_START_DELAY bound the random start delay given to each icon.
     */
    int TOTAL_ANIM_DURATION = 3800;
    int ANIMATION_START_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_cleaner);

        // Views must be looked up first, because the ad callbacks, the animations and the count
        // all use them.
        initview();
        setInterstitialAd();
        if(getIntent()!=null && getIntent().hasExtra("available_memory"))
             available_memory_before = getIntent().getLongExtra("available_memory",0);

        // The cleaning task and the count run independently. Nothing waits for the task before the
        // count reaches 100.
        new AsyncRamCleaner().execute();
        startPercentMockThread();

        // Plays the frame sequence on the phone image until changePercent stops it at 100.
        anim = AnimationsContainer.getInstance().createProgressDialogAnim(imgview);
        anim.start();

        getinstalledApplist();
    }

    void initview(){
        txt_progress = findViewById(R.id.txt_progress);
        imgview = findViewById(R.id.imgview);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);

    }

    private void startPercentMockThread() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // A 1500 ms pause, then 101 steps (0..100) of 38 ms, gives about 1500 + 3838 =
                    // 5338 ms until 100%. An interrupt, sent by onDestroy, ends the count early, so
                    // onCompleteAnim is never reached.
                    Thread.sleep(1500);
                    for (int i = 0; i <= 100; i++) {
                        Thread.sleep(38);
                        changePercent(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // A plain thread, not an AsyncTask, so that its sleeps do not delay the cleaning task.
        percentThread = new Thread(r);
        percentThread.start();
    }

    /**
     * Posts each step to the UI thread, because the count runs on a worker thread and views may
     * only be changed on the UI thread. The parameter hides the percent field, so the field keeps
     * the RAM figure. The value 100 is posted only once, so the completion flow runs once.
     */
    private void changePercent(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txt_progress.setText(String.format("%d%%",percent));
                if(percent ==100){
                    anim.stop();
                    onCompleteAnim();
                }
            }
        });
    }

    // create interstitial ad
    private void setInterstitialAd(){
        // If the setting stored under "in_app_purchase_34" equals "agree" (case ignored), no ad is
        // loaded. onCompleteAnim then takes the purchaser path and never reads mInterstitialAd.
        if(getSetting("in_app_purchase_34") !=null && getSetting("in_app_purchase_34").
                equalsIgnoreCase("agree")){

        }else{
            MobileAds.initialize(this);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous, so the ad can arrive before or after the count reaches
            // 100.
            InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    Log.d(TAG, "Ad was clicked.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    Log.d(TAG, "Ad dismissed fullscreen content.");
                                    // Closing the ad leads to the result screen, just as the no-ad
                                    // paths do.
                                    openAfterCleanActivity();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    Log.e(TAG, "Ad failed to show fullscreen content.");
                                    // Clears the reference to the ad that failed to show, then
                                    // continues to the result screen.
                                    mInterstitialAd = null;
                                    openAfterCleanActivity();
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
                            Log.d(TAG, loadAdError.toString());
                            mInterstitialAd = null;
                            // From now on, completion skips the ad.
                            adFail = true;
                        }
                    });
        }

    }

    /**
     * Reads total and available memory and converts both from bytes to megabytes by dividing by
     * 1048576. As a side effect it stores the available figure in available_memory_after, then
     * returns the used share. Example: 4000 MB total and 1000 MB available gives (3000 * 100) /
     * 4000 = 75. The product is taken in long arithmetic.
     */
    int calculateOccupyRamPercent(){
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long megs = memoryInfo.totalMem / 1048576L;

        available_memory_after = memoryInfo.availMem / 1048576L;
        return (int) ((megs - available_memory_after) * 100L / megs);

    }

    //////////////////////////////////////////////////////////////////////////////////
    //               get list of the packages Need to kill
    ////////////////////////////////////////////////////////////////////////////////

    private List<String> retrieveStats(){
        // Looks back two days from now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        ArrayList<String> packageNames=new ArrayList<>() ;


        UsageStatsManager mUsageStatsManager =
                (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);

        // Asks for daily usage buckets covering that two-day window. A null result is handled just
        // below, and an empty one yields no packages.
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                calendar.getTimeInMillis(), System.currentTimeMillis());
        if(stats==null){
            Log.e("TAG","no stats");
            return packageNames;
        }
        for(UsageStats stat : stats){
            String packagename = stat.getPackageName();
            //to filter out all system apps for safety
            if(packagename.startsWith("com.android") || packagename.startsWith("com.google")) continue;
            Log.e("Package name",packagename);
        // The same package can appear in several daily buckets, so repeats are dropped here.
        if(!packageNames.contains(packagename))
            packageNames.add(packagename);
        }
        Log.e("size is",""+packageNames.size());
        return packageNames;
    }

    /**
     * Passes freed_memory as "free_memory", which AfterCleanActivity reads. REQUEST_CODE lets
     * onActivityResult match the reply.
     */
    void openAfterCleanActivity(){
        Intent intent = new Intent(this,AfterCleanActivity.class);
        intent.putExtra("free_memory",freed_memory);
        startActivityForResult(intent,REQUEST_CODE);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AfterCleanActivity sets RESULT_CODE on every close, so returning from it ends this
        // screen as well.
        if(requestCode ==REQUEST_CODE && resultCode ==RESULT_CODE){
            Intent intent = new Intent();
            // Sends back the used-RAM percent, not the progress count.
            intent.putExtra("percent", percent);
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the count so that no more UI updates are posted after the activity is destroyed.
        percentThread.interrupt();
        super.onDestroy();
    }

    void ScaleImageview(){
        // Scales the phone image from full size down to nothing, about its own centre, over one
        // second. setFillAfter keeps it hidden once the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000L);
        scaleAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        scaleAnimation.setFillAfter(true);
        imgview.startAnimation(scaleAnimation);


    }
    void onCompleteAnim() {

        // finish directly for purchasers, otherwise show the interstitial ad or the result screen
        Toast.makeText(this, "Ram optimized", Toast.LENGTH_SHORT).show();
        // The toast and the shrink start first. The screen that follows depends on the purchase
        // setting and on the state of the ad.
        ScaleImageview();

        // Purchasers get the percent back right away and skip the result screen entirely.
        if(getSetting("in_app_purchase_34") !=null && getSetting("in_app_purchase_34")
                .equalsIgnoreCase("agree")){
            Intent intent = new Intent();
            intent.putExtra("percent", percent);
            setResult(RESULT_CODE, intent);
            finish();
        }else {
            // A failed load has already cleared the ad, so the result screen opens directly.
            if(adFail){
                openAfterCleanActivity();
            }else{
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    // The ad is still loading, so the result screen opens without it.
                    openAfterCleanActivity();
                }
            }
        }


    }

    //////////////////////////////////////////////////////////////////////////////////
    //                       Start random installed applicatoin animation
    ////////////////////////////////////////////////////////////////////////////////

    void calculateRandomCoordinate(int index, ImageView icon){


        // The display size is read only once, for the first icon. Later calls reuse the cached
        // centre and bounds.
        if (this.cx == 0) {
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            this.cx = point.x / 2;
            this.cy = point.y / 2;
            this.maxX = point.x;
            this.maxY = point.y;
        }
        // random start delay for the icon animation
        long randomDuration = generateRandomNumber(ANIMATION_START_DELAY, TOTAL_ANIM_DURATION);

        // Even list indices start 200 px above their position, at a random x up to the width. Odd
        // indices start 200 px left of it, at a random y up to the height. Example: on a 1080x1920
        // display, an even index moves from translation (random x, -200) to (540, 960).
        if(index % 2 == 0)
            doAnimate(icon,generateRandomNumber(0, maxX), -200, randomDuration);
            else
            doAnimate(icon,-200,generateRandomNumber(0, maxY), randomDuration);
    }

    void doAnimate(View view, int fromX, int fromY, long startDelay){

        // All six properties animate together. The icon moves to translation (cx, cy), fades from
        // opaque to invisible, shrinks to half size and turns once.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX",fromX,cx),
                PropertyValuesHolder.ofFloat("translationY",fromY,cy),
                PropertyValuesHolder.ofFloat("alpha",1.0f,0.0f),
                PropertyValuesHolder.ofFloat("scaleX",1.0f,0.5f),
                PropertyValuesHolder.ofFloat("scaleY",1.0f,0.5f),
                PropertyValuesHolder.ofFloat("rotation",0f,360f));
        // Every flight lasts 2000 ms, so the last one ends about 2 s after its random start delay.
        animator.setDuration(2000);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
    void getinstalledApplist(){
        final PackageManager pm= getPackageManager();
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // Icons animate only when more than ten applications are installed; otherwise all eight
        // slots stay untouched. Shuffling makes each run pick different apps.
        if(packages.size() > 10){

            Collections.shuffle(packages);
         int counter=0;
        // Stops after eight non-system apps, or at the end of the list if fewer exist.
        for (int i=0; i<packages.size() && counter != 8; i++) {
            ApplicationInfo packageInfo = packages.get(i);
            // System apps are skipped by their flag. counter only advances on apps that are used,
            // so the slots fill in order with no gaps.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                Log.e("Installed app", "Installed package :" + packages.get(i).packageName);

                Drawable drawable = packages.get(i).loadIcon(pm);
                switch (counter){
                    case 0:
                        img1.setImageDrawable(drawable);
                        // The list index i, not counter, sets the flight direction, so the mix of
                        // directions varies from run to run.
                        calculateRandomCoordinate(i,img1);
                        break;
                    case 1:
                        img2.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img2);
                        break;
                    case 2:
                        img3.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img3);
                        break;
                    case 3:
                        img4.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img4);
                        break;
                    case 4:
                        img5.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img5);
                        break;
                    case 5:
                        img6.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img6);
                        break;
                    case 6:
                        img7.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img7);
                        break;
                    case 7:
                        img8.setImageDrawable(drawable);
                        calculateRandomCoordinate(i,img8);
                        break;

                }
                counter++;

            }
        }
        }

    }

    //////////////////////////////////////////////////////////////////////////////////
    //               Async task that kills background processes of recently used apps
    ////////////////////////////////////////////////////////////////////////////////

    class AsyncRamCleaner extends AsyncTask{
        ActivityManager activityManager;
        List<String> package_list;
        public AsyncRamCleaner() {

            // Obtained once in the constructor, on the thread that creates the task, and then used
            // from doInBackground.
            activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // On Android O and later, candidate packages come from the last two days of usage
            // stats. Earlier versions use the packages of running services.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

               package_list = retrieveStats();
               // An empty list means nothing is killed, and onPostExecute still measures memory.
               if(package_list!=null && package_list.size() > 0){
                   for(int i = 0; i < package_list.size(); i++){
                       activityManager.killBackgroundProcesses(package_list.get(i));
                   }
               }
            } else {
                List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                String packageName;
                if (runningServices != null) {
                    for (int i = 0; i < runningServices.size(); i++) {
                        // A package that has several services is passed once for each service.
                        packageName = runningServices.get(i).service.getPackageName();
                        activityManager.killBackgroundProcesses(packageName);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread after the kills. Reading memory here also sets
            // available_memory_after.
            percent = calculateOccupyRamPercent();
            // Example: 900 MB before and 1100 MB after gives 200 freed. If after is not larger
            // than before, freed_memory stays 0.
            if(available_memory_after > available_memory_before){
                freed_memory  = (available_memory_after - available_memory_before);
            }

            Log.e("TAG","before memory:"+available_memory_before);
            Log.e("TAG","after memory :"+available_memory_after);
            Log.e("TAG","finished boost with :"+freed_memory);

        }

    }


}
