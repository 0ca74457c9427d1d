// A stand-in for the Facebook app events logger, written for this project: it sends nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Ignores the application; the Facebook SDK registers lifecycle callbacks on it to log app
     * activation.
     */
    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
    }
}
