/*
 * Binds the item_xhall_gift layout, whose LinearLayoutCompat root holds an image view and two text
 * views. inflate creates the tree and passes it to bind, which finds itemGiftImg, itemGiftName and
 * itemGiftPrice in that order below the root. All three must exist or bind throws, naming the
 * first one missing.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

public final class ItemXhallGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView itemGiftImg;

  @NonNull
  public final TextView itemGiftName;

  @NonNull
  public final TextView itemGiftPrice;

  private ItemXhallGiftBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView itemGiftImg, @NonNull TextView itemGiftName,
      @NonNull TextView itemGiftPrice) {
    this.rootView = rootView;
    this.itemGiftImg = itemGiftImg;
    this.itemGiftName = itemGiftName;
    this.itemGiftPrice = itemGiftPrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXhallGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are not turned into layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXhallGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_xhall_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXhallGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.itemGiftImg;
      // findChildViewById looks only below the root, so the root's own id never satisfies a
      // lookup.
      ImageView itemGiftImg = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftImg == null) {
        break missingId;
      }

      id = R.id.itemGiftName;
      TextView itemGiftName = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftName == null) {
        break missingId;
      }

      id = R.id.itemGiftPrice;
      TextView itemGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftPrice == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root to match getRoot. When a view is missing, control
      // never gets here and id keeps that view's id, for example R.id.itemGiftPrice when only that
      // view is absent.
      return new ItemXhallGiftBinding((LinearLayoutCompat) rootView, itemGiftImg, itemGiftName,
          itemGiftPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
