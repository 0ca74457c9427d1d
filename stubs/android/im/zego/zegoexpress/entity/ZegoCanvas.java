// A stand-in for the Zego Express video SDK, written for this project.
package im.zego.zegoexpress.entity;

import android.view.View;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public View view;
    public ZegoViewMode viewMode;

    /**
     * viewMode stays null here, while the SDK starts it as ASPECT_FIT.
     */
    public ZegoCanvas(View view) {
        this.view = view;
    }
}
