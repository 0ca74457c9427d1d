/*
 * Binds the layout_first_buy layout, a FrameLayout root with a single required FrameLayout child,
 * fl_buy. Both inflate overloads end in bind, which returns a binding only when fl_buy is found
 * below the root and otherwise throws with its resource name.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

public final class LayoutFirstBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBuy;

  private LayoutFirstBuyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBuy) {
    this.rootView = rootView;
    this.flBuy = flBuy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching happens in the next step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_first_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFirstBuyBinding bind(@NonNull View rootView) {
    // With one view there is no labelled block; the id is used directly both for the search and
    // for the error name.
    FrameLayout flBuy = ViewBindings.findChildViewById(rootView, R.id.fl_buy);
    if (flBuy == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fl_buy);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutFirstBuyBinding((FrameLayout) rootView, flBuy);
  }
}
