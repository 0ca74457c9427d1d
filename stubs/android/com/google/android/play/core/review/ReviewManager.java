// A stand-in for the Play in-app review library, written for this project.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/** Requests succeed and the review flow completes at once without showing anything. */
public class ReviewManager {

    /**
     * A concrete class here, whereas in the library ReviewManager is an interface.
     */
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.succeeded(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.succeeded(null);
    }
}
