/*
 * Binds the gift dialog: a ViewPager of gift pages, a LinearLayout for page dots, and the coin,
 * recharge and send texts. Both inflate overloads end in bind. bind walks five ids in field order
 * and either returns a binding with every view set or throws naming the first absent id. The pager
 * and the dot row are separate views, so keeping the dots in step with page changes is left to the
 * caller.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pritarix.meet.R;

/**
 * Binds R.layout.dialog_gift_send: the gift pages, their dots and the balance, recharge and send row.
 */
public final class DialogGiftSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ViewPager vp;

  private DialogGiftSendBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llDot,
      @NonNull TextView tvCoins, @NonNull TextView tvRecharge, @NonNull TextView tvSend,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.llDot = llDot;
    this.tvCoins = tvCoins;
    this.tvRecharge = tvRecharge;
    this.tvSend = tvSend;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached through addView only on request. This needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gift_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_dot;
      LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // vp is checked last, so a missing pager is reported only when all four other views are
      // present.
      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException
      // even though all five children were found.
      return new DialogGiftSendBinding((ConstraintLayout) rootView, llDot, tvCoins, tvRecharge,
          tvSend, vp);
    }
    // id still holds the lookup that broke out of the block. getResourceName turns it into the
    // resource name shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
