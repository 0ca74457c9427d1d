// A small replacement for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows; it follows the pager through the three page callbacks. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
