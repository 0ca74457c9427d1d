// A stand-in for SVGAPlayer, written for this project: files are fetched but not rendered.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
