// A stand-in for SVGAPlayer, written for this project: files are fetched but not rendered.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays an entity without drawing it: each loop lasts LOOP_MILLIS, onRepeat between loops and
 * onFinished after the last (loops 0 = until stopped). stopAnimation() ends it without onFinished.
 */
public class SVGAImageView extends ImageView {

    /**
     * The loop length is fixed, whereas SVGAPlayer derives it from the entity's frame count and
     * frame rate and calls onStep on every frame, which this class never does.
     */
    static final long LOOP_MILLIS = 1000;

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private boolean animating;
    private int loopsDone;
    private final Runnable loopEnd = this::onLoopEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        removeCallbacks(loopEnd);
        if (videoItem == null) {
            return;
        }
        animating = true;
        loopsDone = 0;
        postDelayed(loopEnd, LOOP_MILLIS);
    }

    public void stopAnimation() {
        removeCallbacks(loopEnd);
        animating = false;
        if (clearsAfterStop) {
            videoItem = null;
        }
    }

    private void onLoopEnd() {
        loopsDone++;
        if (loops > 0 && loopsDone >= loops) {
            animating = false;
            if (clearsAfterStop) {
                videoItem = null;
            }
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(loopEnd, LOOP_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopEnd);
        animating = false;
        super.onDetachedFromWindow();
    }
}
