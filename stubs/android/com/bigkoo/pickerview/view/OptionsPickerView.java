// A small replacement for Android-PickerView, written for this project.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the builder's layout at the bottom of the activity over a dimmed backdrop. Its WheelViews,
 * in layout order, show the lists given to setNPicker (a wheel with a null list is hidden).
 * returnData() hands the wheels' current indexes to the builder's listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final FrameLayout overlay;
    private final List<WheelView> wheels = new ArrayList<>();
    private View clickView;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        overlay = new FrameLayout(builder.context);
        overlay.setBackgroundColor(Color.parseColor("#60000000"));
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (builder.outSideCancelable) {
                dismiss();
            }
        });
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, overlay, false);
        content.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(content, params);
        collectWheels(content);
        for (WheelView wheel : wheels) {
            wheel.setTextSize(builder.contentTextSize);
            if (builder.textColorOut != null) wheel.setTextColorOut(builder.textColorOut);
            if (builder.textColorCenter != null) wheel.setTextColorCenter(builder.textColorCenter);
            if (builder.dividerColor != null) wheel.setDividerColor(builder.dividerColor);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setWheel(0, options1Items);
        setWheel(1, options2Items);
        setWheel(2, options3Items);
    }

    public void show(View v) {
        clickView = v;
        if (overlay.getParent() != null || !(builder.context instanceof Activity)) {
            return;
        }
        ViewGroup root = ((Activity) builder.context).findViewById(android.R.id.content);
        // Attaches at once, with no enter animation, unlike the library.
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void returnData() {
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(current(0), current(1), current(2), clickView);
        }
    }

    /**
     * Removes the overlay at once; the library first plays an exit animation and detaches
     * afterwards.
     */
    public void dismiss() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void setWheel(int index, List<T> items) {
        if (index >= wheels.size()) {
            return;
        }
        WheelView wheel = wheels.get(index);
        wheel.setItems(items);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    private int current(int index) {
        return index < wheels.size() ? wheels.get(index).getCurrentItem() : 0;
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }
}
