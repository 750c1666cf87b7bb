/*
 * Sets up app-wide services once at process start, after the base application's own setup. It
 * initializes the billing helper and Firebase, then subscribes this install to the "all" messaging
 * topic. It also registers defaults for three force-update remote config keys before fetching
 * remote values. The defaults are what readers of those keys get until a fetched configuration is
 * activated.
 */
package com.draletro.flash.flashlight;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.draletro.flash.flashlight.common.PlayBillingManager;
import com.draletro.flash.flashlight.notification.AdsApplication;

import java.util.HashMap;
import java.util.Map;

public class AppClass extends AdsApplication {

    @Override
        public void onCreate() {
            super.onCreate();
            PlayBillingManager.init(this);
            final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseApp.initializeApp(this);
            // The completion callback is empty, so the outcome of the subscription is not observed
            // here.
            FirebaseMessaging.getInstance().subscribeToTopic("all")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });

            Map<String, Object> defaultValue = new HashMap<>();
            defaultValue.put("force_update_required", false);
            defaultValue.put("force_update_current_version", "1.4.4");
            defaultValue.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.example.flashlight");
            // These defaults cover a failed fetch, or a fetched configuration that lacks one of
            // the keys.
            firebaseRemoteConfig.setDefaultsAsync(defaultValue);
            // fetch(60) accepts cached values up to 60 seconds old. On success, fetchAndActivate
            // fetches again and makes the values active for later reads.
            firebaseRemoteConfig.fetch(60)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.d("TAG", "remote config is fetched.");
                                    firebaseRemoteConfig.fetchAndActivate();
                                }
                            }
                        });
        }
    }
