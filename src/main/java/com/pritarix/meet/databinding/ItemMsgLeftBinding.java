/*
 * Wraps the item_msg_left layout so callers reach its ten child views through typed final fields.
 * Both inflate overloads end in bind. bind looks up every child id in a fixed order and either
 * builds the binding or throws. The private constructor makes bind the only way to create one, so
 * a binding only exists with all fields filled.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

public final class ItemMsgLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper whose visibility applies to the views it references, so
   * this group and the other two switch whole sets of views at once.
   */
  @NonNull
  public final Group groupLock;

  @NonNull
  public final Group groupPicture;

  @NonNull
  public final Group groupText;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  private ItemMsgLeftBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupLock,
      @NonNull Group groupPicture, @NonNull Group groupText, @NonNull ImageFilterView ivAvatar,
      @NonNull ImageView ivPicture, @NonNull ImageView ivTranslate, @NonNull TextView tvCoins,
      @NonNull TextView tvPrivate, @NonNull TextView tvText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.groupLock = groupLock;
    this.groupPicture = groupPicture;
    this.groupText = groupText;
    this.ivAvatar = ivAvatar;
    this.ivPicture = ivPicture;
    this.ivTranslate = ivTranslate;
    this.tvCoins = tvCoins;
    this.tvPrivate = tvPrivate;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false leaves attaching
    // to the next line, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each search so a miss breaks out with the id that failed. For example, if
      // group_lock and group_picture are found but group_text is not, id holds R.id.group_text
      // when the block is left.
      id = R.id.group_lock;
      // findChildViewById searches below rootView and skips rootView itself.
      Group groupLock = ViewBindings.findChildViewById(rootView, id);
      if (groupLock == null) {
        break missingId;
      }

      id = R.id.group_picture;
      Group groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.group_text;
      Group groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_translate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, and another root type
      // raises ClassCastException here.
      return new ItemMsgLeftBinding((ConstraintLayout) rootView, groupLock, groupPicture, groupText,
          ivAvatar, ivPicture, ivTranslate, tvCoins, tvPrivate, tvText, tvTime);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    // Throwing instead of returning null keeps a partly filled binding from reaching callers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
