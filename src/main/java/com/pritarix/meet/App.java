/*
 * Sets up app-wide state when the process starts. It stores the singleton, gives PhotoUtils its
 * provider authority, requests the install referrer, forces light theme, starts the IM client with
 * push and the custom message types, and records the most recently started activity through
 * lifecycle callbacks. Event logging and the attribution tracker are set up only in the main
 * process. handleTracker receives attribution JSON both from the tracker's update callback and
 * once directly after configuration. When the JSON has a valid site_id, it stores that ID for
 * invite links and marks the user as real.
 */
package com.pritarix.meet;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.appevents.AppEventsLogger;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.pritarix.lib.utils.LinkInviteUtil;
import com.pritarix.lib.utils.PhotoUtils;
import com.pritarix.lib.utils.TextUtil;
import com.pritarix.meet.msgtype.GiftMessageContent;
import com.pritarix.meet.msgtype.VideoMessageContent;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends BaseApp {

    /**
     * Assigned in onCreate before any other setup, so code running in any process can reach the
     * Application instance.
     */
    public static App app;
    /**
     * Held weakly so that recording the last started activity does not keep it alive after it is
     * destroyed.
     */
    @Nullable
    private static WeakReference<Activity> sTopActivity;

    /**
     * Returns null both when nothing is recorded and when the referenced activity has already been
     * garbage-collected.
     */
    @Nullable
    public static Activity getTopActivity() {
        if (sTopActivity == null) return null;
        return sTopActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The authority is given to PhotoUtils before any screen can ask it for a photo URI.
        PhotoUtils.Companion.init(BuildConfig.APPLICATION_ID + ".fileprovider");

        InstallReferrerUtil.INSTANCE.obtainReferrerFromGooglePlay(this);

        initUI();

        // Runs in every process, unlike the analytics setup below.
        initRongIM();

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Each start overwrites the previous value, so the latest started activity wins.
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clears only when the stopping activity is the recorded one. In the usual
                // transition, B starts before A stops, so A's stop leaves B recorded.
                if (activity == getTopActivity())
                    sTopActivity = null;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // An Android app's main process is named after its package by default, so any extra
        // process fails this check and skips analytics and tracker setup.
        if (getApplicationContext().getPackageName().equals(getCurrentProcessName())) {


            app = this;
            AppEventsLogger.activateApp(this);

            Log.i("Rex App", "当前进程："+this.getApplicationContext().getPackageName());

            // The listener delivers later attribution updates to handleTracker.
            Tracker.configure(new Tracker.Configuration(getApplicationContext())
                    .setAppGuid("korex-lite-xkmnay3")
                    .setAttributionUpdateListener(
                            new AttributionUpdateListener() {
                                @Override
                                public void onAttributionUpdated(@NonNull String attributionJson) {
                                    handleTracker(attributionJson);
                                }

                            })
            );
            // Attribution that is already known is handled at once without waiting for the
            // callback, so handleTracker may run more than once for the same data.
            String attributionJson = Tracker.getAttribution();
            Log.e("Tracker4","acctbuteid"+attributionJson);
            handleTracker(attributionJson);
        }
        else
        {
            Log.i("LiveApp", "非主进程："+getApplicationContext().getPackageName());
        }

    }

    /**
     * Input like {"site_id":"s1"} has no attribution key, so it yields "" rather than "false" and
     * takes the else branch. "s1" is then stored as the link site ID if TextUtil accepts it.
     * Malformed JSON is caught and only logged.
     */
    private void handleTracker(String attributionJson)
    {
        {
            Log.e("Tracker0","acctbuteid"+attributionJson);
            try
            {
                JSONObject data = new JSONObject(attributionJson);

                String attribution = data.optString("attribution","");
                if ("false".equals(attribution)) {
                    Log.e("Tracker1", "acctbuteid"+data.toString());
                }
                else {
                    // optString without a default returns "" for a missing key, so a missing
                    // site_id reaches the validity check as "".
                    String network_id = data.optString("network_id");
                    String utm_source = data.optString("utm_source");
                    Log.i("Tracker","utm_source="+utm_source);
                    String siteId = data.optString("site_id");
                    Log.i("Tracker","utm_medium="+siteId);

                    if (TextUtil.INSTANCE.isValidate(siteId)) {
                        LinkInviteUtil.INSTANCE.setLinkSiteID(siteId);
                        UserUtil.INSTANCE.setRealUser(app, true);
                    }

                    Log.e("Tracker", "acctbuteid"+data.toString());
                }
            }
            catch (JSONException e)
            {
                Log.e("Tracker", "acctbuteid"+e.getMessage());
            }
        }
    }

    private void initUI() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void initRongIM() {
        // The push configuration with FCM enabled is set before the client is initialized.
        PushConfig config = new PushConfig.Builder()
                .enableFCM(true)
                .build();
        RongPushClient.setPushConfig(config);
        RongIMClient.init(this, ConfigsKt.getRONG_KEY());

        // Registering these content classes lets the client build incoming messages carrying their
        // tags as these types.
        RongIMClient.registerMessageType(Arrays.asList(GiftMessageContent.class, VideoTalkMessageContent.class,VideoMessageContent.class));
    }

    /**
     * Matches this process's pid against the running-process list. If no entry matches, the result
     * stays "" and the main-process check in onCreate fails.
     */
    private String getCurrentProcessName() {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        Log.i("Fango","processName="+processName);
        return processName;
    }

}
