/*
 * Wraps the dialog_terms_video layout, a CardView root with a close image and three text views, in
 * an object whose final fields point at those views. Both inflate overloads build the tree and
 * pass its root to bind. bind returns a binding only when all four child IDs are found, and
 * otherwise throws, naming the missing one.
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

public final class DialogTermsVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvContent;

  private DialogTermsVideoBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
      @NonNull TextView textView18, @NonNull TextView tvAccept, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.textView18 = textView18;
    this.tvAccept = tvAccept;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create the root's layout params. Attach stays false so
    // the call returns the layout root rather than the parent. A caller passing attachToParent
    // true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_terms_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break names the view that was missing. For
    // example, if iv_close is found but textView18 is not, the message names textView18.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Assumes the layout root is a CardView; any other root type throws ClassCastException here.
      return new DialogTermsVideoBinding((CardView) rootView, ivClose, textView18, tvAccept,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
