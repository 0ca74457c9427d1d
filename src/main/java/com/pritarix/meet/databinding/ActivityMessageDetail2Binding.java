/*
 * Collects eleven views of R.layout.activity_message_detail2 into one object, so callers reach the
 * text input, list, refresh container, icons, layouts and an SVGAImageView without repeated
 * lookups. bind is the single point where the views are resolved. The inflate overloads feed it a
 * new tree, and callers with an existing tree call it directly. It resolves ids in declaration
 * order and stops at the first absent one, so a returned binding always carries every field
 * non-null.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritarix.meet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds R.layout.activity_message_detail2: the chat header, the message list, the input row, the blocked notice and the gift animation.
 */
public final class ActivityMessageDetail2Binding implements ViewBinding {
  /**
   * The only non-public view; callers reach it through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edMsg;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llBottomFunction;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * SVGAImageView comes from the SVGA player library; this field only references it and starts no
   * animation.
   */
  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvName;

  /**
   * Takes views that bind has already checked; being private, it cannot be called with nulls from
   * outside.
   */
  private ActivityMessageDetail2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText edMsg,
      @NonNull ImageFilterView ifvBack, @NonNull ImageView ivGift, @NonNull ImageView ivMore,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llBlock,
      @NonNull LinearLayout llBottomFunction, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl, @NonNull SVGAImageView svgaView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.edMsg = edMsg;
    this.ifvBack = ifvBack;
    this.ivGift = ivGift;
    this.ivMore = ivMore;
    this.ivStatus = ivStatus;
    this.llBlock = llBlock;
    this.llBottomFunction = llBottomFunction;
    this.rv = rv;
    this.srl = srl;
    this.svgaView = svgaView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build the root's layout params from its layout_
    // attributes, even when the view is not attached.
    View root = inflater.inflate(R.layout.activity_message_detail2, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetail2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ed_msg;
      EditText edMsg = ViewBindings.findChildViewById(rootView, id);
      if (edMsg == null) {
        break missingId;
      }

      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The view is cast to LinearLayout on assignment, so a view with this id but another class
      // throws ClassCastException instead of reaching the null check.
      id = R.id.ll_block;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.ll_bottom_function;
      LinearLayout llBottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFunction == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // Example: a layout missing only svga_view passes the first nine checks and breaks with id
      // set to R.id.svga_view, and tv_name is never looked up.
      id = R.id.svga_view;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All eleven references are non-null at this point, and the root cast is the last check that
      // can still fail.
      return new ActivityMessageDetail2Binding((ConstraintLayout) rootView, edMsg, ifvBack, ivGift,
          ivMore, ivStatus, llBlock, llBottomFunction, rv, srl, svgaView, tvName);
    }
    // Only one id is reported even when several views are absent, since the block is left at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
