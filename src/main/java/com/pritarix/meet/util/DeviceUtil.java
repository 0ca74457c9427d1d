/*
 * Builds a device identifier string. When the platform's Android ID is available, the result is
 * that ID with a "G" suffix. Otherwise it is a random UUID, generated once and saved through
 * SpHelper so that later calls can read the same value back.
 */
package com.pritarix.meet.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.pritarix.lib.utils.SpHelper;
import com.pritarix.lib.utils.TextUtil;

import java.util.UUID;

public class DeviceUtil {

    /**
     * Returns null instead of the raw value whenever TextUtil.isValidate rejects it, and that null
     * sends getDeviceId to its UUID fallback.
     */
    public static String getAndroidId(Context context) {
        String androidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        if (TextUtil.INSTANCE.isValidate(androidID)) {
            return androidID;
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        if (androidId != null) {
            return androidId + "G";
        }
        // The fallback has the shape "a" + "id" + uuid + "G". Because getUUID replaces an empty
        // stored value with a new UUID, it never returns an empty string, so the "id" part is
        // added on every fallback.
        StringBuilder devIDShort = new StringBuilder();
        devIDShort.append("a");

        String uuid = getUUID(context);
        if (!TextUtils.isEmpty(uuid)) {
            devIDShort.append("id");
            devIDShort.append(uuid);
            Log.e("getDeviceId : ", devIDShort.toString());
        }
        devIDShort.append("G");
        return devIDShort.toString();
    }

    /**
     * Reads "deviceId" from the "DeviceID" store. When that value is absent or empty, it generates
     * a random UUID and writes it back so later calls reuse it.
     */
    public static String getUUID(Context context) {
        SpHelper spHelper = new SpHelper();
        spHelper.initialize(context, "DeviceID");
        String deviceId = spHelper.getString("deviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            spHelper.setString("deviceId", deviceId);
        }
        Log.e("getDeviceId : ", deviceId);
        return deviceId;
    }
}
