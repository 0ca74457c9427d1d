/*
 * Wraps R.layout.activity_photo so callers get a ViewPager, an ImageFilterView and an ImageView as
 * typed fields. inflate builds the tree and delegates to bind. bind confirms that each child
 * exists, in the order ifv_back, iv_more, vp, before creating the object. Otherwise it throws,
 * naming the absent id.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pritarix.meet.R;

/**
 * Binds R.layout.activity_photo: the photo pager under its header.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final ImageView ivMore;

  /**
   * A ViewPager from the androidx viewpager library, not ViewPager2; this class sets no adapter on
   * it.
   */
  @NonNull
  public final ViewPager vp;

  private ActivityPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ifvBack,
      @NonNull ImageView ivMore, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.ifvBack = ifvBack;
    this.ivMore = ivMore;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is detached, with no parent to supply
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If iv_more is missing, the block exits with id equal to R.id.iv_more, and vp is never
    // searched.
    missingId: {
      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The null tests above do not cover the root's type, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityPhotoBinding((ConstraintLayout) rootView, ifvBack, ivMore, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
