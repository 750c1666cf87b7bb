/*
 * Reads three Firebase Remote Config values and, when an update is required and the configured
 * version name differs from this build's VERSION_NAME, hands the store URL to the registered
 * listener. Callers chain with, onUpdateNeeded and then check. check only reads the values the
 * Remote Config instance already holds; it does not fetch them.
 */
package com.draletro.flash.flashlight.common;

import android.content.Context;

import com.draletro.flash.flashlight.BuildConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks for an update when remote config requires one for a version other than this one.
 */
public class ForceUpdateChecker {

    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    private OnUpdateNeededListener onUpdateNeededListener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker();
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener listener) {
        onUpdateNeededListener = listener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // When no listener was set, check does nothing even if an update is required.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && !remoteConfig.getString(KEY_CURRENT_VERSION).equals(BuildConfig.VERSION_NAME)
                && onUpdateNeededListener != null) {
            onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
        }
    }
}
