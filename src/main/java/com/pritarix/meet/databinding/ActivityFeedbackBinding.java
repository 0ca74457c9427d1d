/*
 * Ties R.layout.activity_feedback to four typed view references so callers reach them without
 * their own lookups. Instances come only from bind, which both inflate overloads call. bind looks
 * up every required child in a fixed order and either builds the binding or throws. A built
 * binding keeps its views for its whole life and hands out the root through getRoot.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

/**
 * Binds R.layout.activity_feedback: the message box, the optional photo and the submit button.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; its ConstraintLayout type is why bind casts the
   * inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText edMsg;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final ImageView ivPhoto;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
      @NonNull EditText edMsg, @NonNull ImageFilterView ifvBack, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.edMsg = edMsg;
    this.ifvBack = ifvBack;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent only supplies layout params; the view is added
    // by hand next, and bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.ed_msg;
      EditText edMsg = ViewBindings.findChildViewById(rootView, id);
      if (edMsg == null) {
        break missingId;
      }

      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btSubmit, edMsg, ifvBack,
          ivPhoto);
    }
    // Example: if bt_submit is found but ed_msg is not, id still holds R.id.ed_msg here, so the
    // message names ed_msg, and ifv_back and iv_photo are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
