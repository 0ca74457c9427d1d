// A stand-in for the Kochava (legacy) tracker, written for this project: it sends nothing.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
