/*
 * Holds one process-wide camera manager taken from the application context. init must run before
 * getInstance, which returns null until then. Later init calls are ignored.
 */
package com.pritarix.lib.utils;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class CameraUtils {

    private static CameraUtils instance;

    private final CameraManager cameraManager;

    private CameraUtils(Context context) {
        // The application context is used, so the static instance never keeps an Activity alive.
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraUtils(context);
        }
    }

    public static CameraUtils getInstance() {
        return instance;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
