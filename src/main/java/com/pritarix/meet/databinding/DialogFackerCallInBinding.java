/*
 * Binds a call dialog that shows a StyledPlayerView behind the caller card, along with a
 * free-minute text that DialogCallIncome2Binding does not have. Apart from spv and tvFreeMin, it
 * holds the same seven views under the same ids. inflate creates the layout and delegates to bind,
 * which requires all nine ids before it builds the binding. The binding only holds the player
 * view, so attaching a player and releasing it are left to the caller.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pritarix.meet.R;

/**
 * Binds R.layout.dialog_facker_call_in: the call card over a background video, with the free-minute hint.
 */
public final class DialogFackerCallInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final StyledPlayerView spv;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFreeMin;

  @NonNull
  public final TextView tvName;

  private DialogFackerCallInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvBack, @NonNull ImageView ivAccept, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivRefuse, @NonNull StyledPlayerView spv, @NonNull TextView tvCoins,
      @NonNull TextView tvCountry, @NonNull TextView tvFreeMin, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ifvBack = ifvBack;
    this.ivAccept = ivAccept;
    this.ivPhoto = ivPhoto;
    this.ivRefuse = ivRefuse;
    this.spv = spv;
    this.tvCoins = tvCoins;
    this.tvCountry = tvCountry;
    this.tvFreeMin = tvFreeMin;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFackerCallInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFackerCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout params. Attaching happens
    // through addView when attachToParent is true, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_facker_call_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFackerCallInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      // spv is typed as the ExoPlayer UI StyledPlayerView. If the view with this id has a
      // different class, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      id = R.id.spv;
      StyledPlayerView spv = ViewBindings.findChildViewById(rootView, id);
      if (spv == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      // tv_free_min is looked up between tv_country and tv_name, so it is named in the error only
      // when the first seven lookups passed.
      id = R.id.tv_free_min;
      TextView tvFreeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached with all nine views found. Each one is passed in field order, and the root is
      // cast to ConstraintLayout.
      return new DialogFackerCallInBinding((ConstraintLayout) rootView, ifvBack, ivAccept, ivPhoto,
          ivRefuse, spv, tvCoins, tvCountry, tvFreeMin, tvName);
    }
    // The id left over from the last failed lookup is turned into its resource name. That name is
    // what makes the NullPointerException identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
