// A small replacement for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** A tab's bounds inside its navigator, in pixels. */
public class PositionData {
    /**
     * No content bounds or centre helpers, unlike the library's PositionData.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }
}
