/*
 * Gives typed access to the five child views of the activity_web layout, which include a
 * FrameLayout, an ImageFilterView and a StatusBarView. inflate inflates the layout and passes its
 * root to bind; bind can also be called on a root that is already inflated. bind builds the
 * binding only if every view is found, and otherwise reports the first missing id in a
 * NullPointerException.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;
import com.pritarix.meet.wiget.StatusBarView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final StatusBarView statusBarView2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class under R.id.view6 satisfies bind; a caller that needs a
   * subtype has to cast.
   */
  @NonNull
  public final View view6;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fl,
      @NonNull ImageFilterView ifvBack, @NonNull StatusBarView statusBarView2,
      @NonNull TextView tvTitle, @NonNull View view6) {
    this.rootView = rootView;
    this.fl = fl;
    this.ifvBack = ifvBack;
    this.statusBarView2 = statusBarView2;
    this.tvTitle = tvTitle;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; parent, if given, only supplies
    // layout params, and a true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if ifv_back is missing, fl is found, id stays R.id.ifv_back, and the later ids are
    // never looked up.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.statusBarView2;
      StatusBarView statusBarView2 = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivityWebBinding((ConstraintLayout) rootView, fl, ifvBack, statusBarView2,
          tvTitle, view6);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
