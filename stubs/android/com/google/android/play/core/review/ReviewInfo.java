// A stand-in for the Play in-app review library, written for this project.
package com.google.android.play.core.review;

public class ReviewInfo {
}
