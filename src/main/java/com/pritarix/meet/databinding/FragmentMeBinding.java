/*
 * Gives typed access to the views of the fragment_me layout. Each inflate method ends in bind.
 * bind finds 22 required child views by id in a fixed order and, if every one is present, passes
 * them with the FrameLayout root to the private constructor. The first missing id stops the search
 * and raises a NullPointerException naming it, so a returned binding has no null fields.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * One instance belongs to one inflated tree; its final fields cannot be pointed elsewhere after
 * bind builds it.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final Group gpDaily;

  @NonNull
  public final Group gpFeedback;

  @NonNull
  public final Group gpRecord;

  @NonNull
  public final ImageFilterView ifvHeadPicture;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView ivBigHead;

  @NonNull
  public final ImageView ivDiamonds;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvIds;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRecord;

  /**
   * Declared as plain View, so bind accepts whatever view class carries R.id.view_bg without a
   * ClassCastException, unlike the typed fields above.
   */
  @NonNull
  public final View viewBg;

  private FragmentMeBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull Group gpDaily, @NonNull Group gpFeedback, @NonNull Group gpRecord,
      @NonNull ImageFilterView ifvHeadPicture, @NonNull ImageView imageView12,
      @NonNull ImageView imageView14, @NonNull ImageView ivBigHead, @NonNull ImageView ivDiamonds,
      @NonNull ImageView ivEdit, @NonNull ImageView ivFeedback, @NonNull ImageView ivRecord,
      @NonNull ImageView ivSetting, @NonNull SmartRefreshLayout srl, @NonNull TextView tvCoins,
      @NonNull TextView tvDiamonds, @NonNull TextView tvFeedBack, @NonNull TextView tvIds,
      @NonNull TextView tvName, @NonNull TextView tvRecharge, @NonNull TextView tvRecord,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.bg = bg;
    this.gpDaily = gpDaily;
    this.gpFeedback = gpFeedback;
    this.gpRecord = gpRecord;
    this.ifvHeadPicture = ifvHeadPicture;
    this.imageView12 = imageView12;
    this.imageView14 = imageView14;
    this.ivBigHead = ivBigHead;
    this.ivDiamonds = ivDiamonds;
    this.ivEdit = ivEdit;
    this.ivFeedback = ivFeedback;
    this.ivRecord = ivRecord;
    this.ivSetting = ivSetting;
    this.srl = srl;
    this.tvCoins = tvCoins;
    this.tvDiamonds = tvDiamonds;
    this.tvFeedBack = tvFeedBack;
    this.tvIds = tvIds;
    this.tvName = tvName;
    this.tvRecharge = tvRecharge;
    this.tvRecord = tvRecord;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false; the root then carries no layout params derived from a
   * container.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root bind expects; a given
    // parent only supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rootView's children and builds the binding; rootView must be a FrameLayout, and the
   * search covers the views below rootView, not rootView itself.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Always equals the id most recently looked up, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.bg;
      // Order matters only for the error: bg is checked first, so a layout missing both bg and
      // view_bg reports bg.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.gp_daily;
      Group gpDaily = ViewBindings.findChildViewById(rootView, id);
      if (gpDaily == null) {
        break missingId;
      }

      id = R.id.gp_feedback;
      Group gpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (gpFeedback == null) {
        break missingId;
      }

      id = R.id.gp_record;
      Group gpRecord = ViewBindings.findChildViewById(rootView, id);
      if (gpRecord == null) {
        break missingId;
      }

      id = R.id.ifv_head_picture;
      ImageFilterView ifvHeadPicture = ViewBindings.findChildViewById(rootView, id);
      if (ifvHeadPicture == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.iv_big_head;
      ImageView ivBigHead = ViewBindings.findChildViewById(rootView, id);
      if (ivBigHead == null) {
        break missingId;
      }

      id = R.id.iv_diamonds;
      ImageView ivDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamonds == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_ids;
      TextView tvIds = ViewBindings.findChildViewById(rootView, id);
      if (tvIds == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Because viewBg is typed View, any non-null match passes this check.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned views; the FrameLayout cast throws
      // ClassCastException for a layout with another kind of root.
      return new FragmentMeBinding((FrameLayout) rootView, bg, gpDaily, gpFeedback, gpRecord,
          ifvHeadPicture, imageView12, imageView14, ivBigHead, ivDiamonds, ivEdit, ivFeedback,
          ivRecord, ivSetting, srl, tvCoins, tvDiamonds, tvFeedBack, tvIds, tvName, tvRecharge,
          tvRecord, viewBg);
    }
    // For a missing tv_ids, id still holds R.id.tv_ids here, and the message is the fixed text
    // followed by the resolved name ending in id/tv_ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
