/*
 * Binds the activity_video_call2_item_msg layout, whose root is itself a TextView, so the binding
 * holds only that root and looks up no children. inflate forwards to bind, and bind checks only
 * for null before casting.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritarix.meet.R;

public final class ActivityVideoCall2ItemMsgBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ActivityVideoCall2ItemMsgBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCall2ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCall2ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_call2_item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCall2ItemMsgBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView". A non-null root that is not a
    // TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVideoCall2ItemMsgBinding((TextView) rootView);
  }
}
