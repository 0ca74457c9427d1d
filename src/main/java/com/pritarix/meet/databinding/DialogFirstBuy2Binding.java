/*
 * Binds the first-purchase dialog: close icon, a StyledPlayerView, coin text, go button, original
 * price and time text. The inflate overloads share one path that ends in bind. bind resolves six
 * ids in order and returns a binding only when all are present. The binding just exposes the
 * views, so filling in prices or the countdown and driving the player is up to the caller.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pritarix.meet.R;

/**
 * Binds R.layout.dialog_first_buy2: the offer video, prices, countdown and buy button.
 */
public final class DialogFirstBuy2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final StyledPlayerView spv;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvTime;

  private DialogFirstBuy2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull StyledPlayerView spv, @NonNull TextView tvCoins, @NonNull TextView tvGo,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.spv = spv;
    this.tvCoins = tvCoins;
    this.tvGo = tvGo;
    this.tvOriginPrice = tvOriginPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstBuy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstBuy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand means the caller's attachToParent flag decides
    // attachment. When that flag is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_first_buy2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstBuy2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The player view is looked up like any other child. If the view under this id has a
      // different class, the result is a ClassCastException instead of the missing-view message.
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

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      // tv_origin_price is checked fifth. If it and tv_time are both absent, the error names
      // tv_origin_price.
      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every lookup succeeded, so the six fields and the root are fixed for the binding's
      // lifetime, as they are final.
      return new DialogFirstBuy2Binding((ConstraintLayout) rootView, ivClose, spv, tvCoins, tvGo,
          tvOriginPrice, tvTime);
    }
    // Reached only by break. id names the first view in lookup order that was not found below the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
