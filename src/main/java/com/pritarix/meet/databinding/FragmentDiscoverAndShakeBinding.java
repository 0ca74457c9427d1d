/*
 * Wraps the fragment_discover_and_shake layout, a ConstraintLayout root holding a MagicIndicator,
 * a StatusBarView, a plain View and a ViewPager, in an object with a final field per view. The
 * inflate overloads build the tree and pass its root to bind. bind resolves all four IDs in order
 * before constructing the binding, so a binding never holds a null view.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pritarix.meet.R;
import com.pritarix.meet.wiget.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentDiscoverAndShakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final View view6;

  @NonNull
  public final ViewPager vp;

  private FragmentDiscoverAndShakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull StatusBarView statusBar, @NonNull View view6,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.statusBar = statusBar;
    this.view6 = view6;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverAndShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverAndShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, comes back. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover_and_shake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverAndShakeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id at the failing view. With
    // indicator and status_bar found but view6 absent, the message names view6 and vp is never
    // searched.
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.vp;
      // The generic lookup's result is cast to ViewPager on assignment, so a view with this ID of
      // another type throws ClassCastException instead of yielding null.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new FragmentDiscoverAndShakeBinding((ConstraintLayout) rootView, indicator, statusBar,
          view6, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
