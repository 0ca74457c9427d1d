/*
 * Wraps the dialog_unlock_private_content layout, a CardView root with close and coin images plus
 * three text views, in an object whose final fields point at those five views. Either inflate
 * overload builds the tree and hands its root to bind, the only place a binding is constructed.
 * bind checks the IDs one after another and throws at the first one that is absent.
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

public final class DialogUnlockPrivateContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCoins;

  private DialogUnlockPrivateContentBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCoin, @NonNull TextView textView18, @NonNull TextView tvAccept,
      @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCoin = ivCoin;
    this.textView18 = textView18;
    this.tvAccept = tvAccept;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockPrivateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockPrivateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. Attach stays false so the
    // returned view is the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock_private_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockPrivateContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If iv_close and iv_coin exist but
    // textView18 does not, id is left at textView18, so the exception names it and tv_accept and
    // tv_coins are never checked.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      return new DialogUnlockPrivateContentBinding((CardView) rootView, ivClose, ivCoin, textView18,
          tvAccept, tvCoins);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
