// Stand-in for Firebase Remote Config (firebase-config is not served here, and it needs Google
// Play services and Firebase's servers). It answers from the defaults given to setDefaultsAsync;
// fetch and fetchAndActivate complete as failed, since no server is reachable.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        defaults.putAll(defaultsMap);
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forException(new IOException("The remote config server is not reachable."));
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("The remote config server is not reachable."));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
