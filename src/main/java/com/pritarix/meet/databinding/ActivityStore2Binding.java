/*
 * Gives the store screen typed, non-null access to its back button, package list and balance text.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each required
 * child by id in a fixed order. It returns a binding only when every lookup succeeds and otherwise
 * throws naming the first id not found. Callers use getRoot as the content view and the public
 * fields after that.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

/**
 * Binds R.layout.activity_store2: the balance and the list of coin packages.
 */
public final class ActivityStore2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCoins;

  private ActivityStore2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvBack, @NonNull RecyclerView rv, @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.ifvBack = ifvBack;
    this.rv = rv;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStore2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStore2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it is sized against parent without being added twice.
    // addView below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_store2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStore2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      return new ActivityStore2Binding((ConstraintLayout) rootView, ifvBack, rv, tvCoins);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if rv
    // and tv_coins are both absent, the message names rv because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
