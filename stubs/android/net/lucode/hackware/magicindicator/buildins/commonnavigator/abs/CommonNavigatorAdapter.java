// A small replacement for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies a CommonNavigator's tabs (title views, which must be Views) and its indicator. */
public abstract class CommonNavigatorAdapter {

    /**
     * Unlike the library's adapter, this has no notifyDataSetChanged or observers.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
