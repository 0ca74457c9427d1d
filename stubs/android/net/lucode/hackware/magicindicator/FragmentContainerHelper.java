// A small replacement for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {

    /**
     * The tab at index; past either end, the end tab shifted by whole tab widths, so an indicator
     * can move towards a page that has no tab. An empty or null list gives all zeros.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        // The library's version has no such check and indexes the list directly, and it also
        // shifts content bounds, which PositionData lacks here.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return new PositionData();
        }
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        PositionData end = index < 0 ? positionDataList.get(0) : positionDataList.get(positionDataList.size() - 1);
        int steps = index < 0 ? index : index - (positionDataList.size() - 1);
        int shift = steps * end.width();
        PositionData result = new PositionData();
        result.mLeft = end.mLeft + shift;
        result.mRight = end.mRight + shift;
        result.mTop = end.mTop;
        result.mBottom = end.mBottom;
        return result;
    }
}
