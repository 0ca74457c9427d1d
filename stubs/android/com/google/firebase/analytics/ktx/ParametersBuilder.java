// A stand-in for firebase-analytics-ktx's ParametersBuilder, written for this project.
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Only String values are supported, whereas the ktx builder also takes numbers and Bundles.
     */
    public void param(String key, String value) {
        bundle.putString(key, value);
    }
}
