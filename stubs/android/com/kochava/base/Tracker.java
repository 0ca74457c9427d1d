// A stand-in for the Kochava (legacy) tracker, written for this project: it sends nothing.
package com.kochava.base;

import android.content.Context;

/** Behaves as a tracker that has no attribution: getAttribution() is "" and the listener is never called. */
public class Tracker {

    public static void configure(Configuration configuration) {
    }

    public static String getAttribution() {
        return "";
    }

    public static void sendEvent(String eventName, String eventData) {
    }

    public static void sendEvent(Event event) {
    }

    /**
     * These setters, and those of Event, ignore their values and only return this for chaining,
     * whereas in the Kochava SDK they configure the tracker and fill the event that gets sent.
     */
    public static class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            return this;
        }
    }

    public static class Event {
        public Event(int eventType) {
        }

        public Event setUserId(String userId) {
            return this;
        }

        public Event setCurrency(String currency) {
            return this;
        }

        public Event setName(String name) {
            return this;
        }

        public Event setPrice(double price) {
            return this;
        }

        public Event setGooglePlayReceipt(String data, String signature) {
            return this;
        }
    }
}
