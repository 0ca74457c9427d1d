/*
 * Wraps the fragment_discover_item layout, a CardView root with three image views and two text
 * views, in an object with a final field for each. Both inflate overloads inflate the layout and
 * pass its root to bind. bind either returns a binding with all five views present or throws,
 * naming the first missing ID in field order.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

public final class FragmentDiscoverItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCallStatus;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  private FragmentDiscoverItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivCallStatus, @NonNull ImageView ivPhoto, @NonNull ImageView ivStatus,
      @NonNull TextView tvAge, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCallStatus = ivCallStatus;
    this.ivPhoto = ivPhoto;
    this.ivStatus = ivStatus;
    this.tvAge = tvAge;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attach stays false so the inflated
    // root itself is returned and bound. A caller passing attachToParent true must pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_discover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_call_status, iv_photo, iv_status, tv_age, tv_name, and id holds whichever was
    // tried last. If only tv_age is missing, the message names tv_age and tv_name is skipped.
    missingId: {
      id = R.id.iv_call_status;
      ImageView ivCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCallStatus == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all five lookups
      // have succeeded.
      return new FragmentDiscoverItemBinding((CardView) rootView, ivCallStatus, ivPhoto, ivStatus,
          tvAge, tvName);
    }
    // getResourceName converts the int ID into its package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
