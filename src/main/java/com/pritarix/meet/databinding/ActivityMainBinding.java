/*
 * Maps R.layout.activity_main to its two children, a FrameLayout and the app's TabView. The root
 * is a LinearLayout rather than a ConstraintLayout, so getRoot and bind both use that type. All
 * construction goes through bind, which checks both children before building anything.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;
import com.pritarix.meet.wiget.TabView;

/**
 * Binds R.layout.activity_main: the fragment container above the bottom tab bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so bind's cast fails with ClassCastException for a root of any other
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabView tab;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabView tab) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching; attaching, when asked for, happens just after, so bind
    // sees the same tree either way.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // tab is searched only after fragment_container is found; if both are absent, the error
      // names fragment_container.
      id = R.id.tab;
      TabView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, so the constructor never receives a null
      // view.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
