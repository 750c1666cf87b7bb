package com.draletro.flash.flashlight.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared base of the app's screens: the stored settings and the camera torch.
 */
public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private static final String PREFERENCES_NAME = "flashlight_settings";

    private CameraManager cameraManager;
    private String flashCameraId;
    private boolean flashOn;

    /**
     * Keeps flashOn in step with the torch, including changes made by another screen.
     */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(@NonNull String cameraId, boolean enabled) {
            if (cameraId.equals(flashCameraId)) {
                flashOn = enabled;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    flashCameraId = id;
                    break;
                }
            }
            cameraManager.registerTorchCallback(torchCallback, null);
        } catch (CameraAccessException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        cameraManager.unregisterTorchCallback(torchCallback);
        super.onDestroy();
    }

    /**
     * The stored string, or null when the key was never saved.
     */
    public String getSetting(String key) {
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString(key, null);
    }

    /**
     * Stores the value under the key. A null value removes the key.
     */
    public void saveSetting(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns whether the torch could be set. It is false on a device without a flash unit.
     */
    public boolean turnOnFlash() {
        return setTorch(true);
    }

    public boolean turnOffFlash() {
        return setTorch(false);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    private boolean setTorch(boolean on) {
        if (flashCameraId == null) {
            return false;
        }
        try {
            cameraManager.setTorchMode(flashCameraId, on);
            flashOn = on;
            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            Log.w(TAG, e);
            return false;
        }
    }
}
