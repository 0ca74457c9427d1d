/*
 * Holds direct references to the views of the fragment_me2 layout so callers need no lookups of
 * their own. Either inflate method builds the view tree from R.layout.fragment_me2 and hands the
 * root to bind. bind looks up each of the 28 required child views by id, in a fixed order, and
 * stops at the first one that is absent. Only when all are found does bind call the private
 * constructor, so a FragmentMe2Binding never exists with a missing view. A missing view ends in a
 * NullPointerException that names the id that failed.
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
 * Implements ViewBinding so generic code can take any binding and reach its root through getRoot;
 * every field is final, so one instance stays tied to one inflated tree.
 */
public final class FragmentMe2Binding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot, whose FrameLayout return
   * type spares callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is filled once from bind's lookup of the matching R.id, for example
   * gpCoins from R.id.gp_coins; a layout that drops or renames such an id makes bind throw rather
   * than leave the field null.
   */
  @NonNull
  public final Group gpCoins;

  @NonNull
  public final Group gpDaily;

  @NonNull
  public final Group gpFeedback;

  @NonNull
  public final Group gpFollowing;

  @NonNull
  public final Group gpGetVip;

  @NonNull
  public final Group gpRecord;

  @NonNull
  public final ImageFilterView ifvHeadPicture;

  @NonNull
  public final ImageFilterView imageFilterView2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivFollowing;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvGetVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecord;

  /**
   * Private so that only bind can create instances, after every lookup has returned a view;
   * several parameters share a type, so a swapped argument in bind's call would still compile.
   */
  private FragmentMe2Binding(@NonNull FrameLayout rootView, @NonNull Group gpCoins,
      @NonNull Group gpDaily, @NonNull Group gpFeedback, @NonNull Group gpFollowing,
      @NonNull Group gpGetVip, @NonNull Group gpRecord, @NonNull ImageFilterView ifvHeadPicture,
      @NonNull ImageFilterView imageFilterView2, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView14, @NonNull ImageView imageView3, @NonNull ImageView imageView5,
      @NonNull ImageView imageView9, @NonNull ImageView ivEdit, @NonNull ImageView ivFeedback,
      @NonNull ImageView ivFollowing, @NonNull ImageView ivRecord, @NonNull ImageView ivSetting,
      @NonNull SmartRefreshLayout srl, @NonNull TextView tvCoins, @NonNull TextView tvFeedBack,
      @NonNull TextView tvFollowing, @NonNull TextView tvGetVip, @NonNull TextView tvName,
      @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.gpCoins = gpCoins;
    this.gpDaily = gpDaily;
    this.gpFeedback = gpFeedback;
    this.gpFollowing = gpFollowing;
    this.gpGetVip = gpGetVip;
    this.gpRecord = gpRecord;
    this.ifvHeadPicture = ifvHeadPicture;
    this.imageFilterView2 = imageFilterView2;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView14 = imageView14;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imageView9 = imageView9;
    this.ivEdit = ivEdit;
    this.ivFeedback = ivFeedback;
    this.ivFollowing = ivFollowing;
    this.ivRecord = ivRecord;
    this.ivSetting = ivSetting;
    this.srl = srl;
    this.tvCoins = tvCoins;
    this.tvFeedBack = tvFeedBack;
    this.tvFollowing = tvFollowing;
    this.tvGetVip = tvGetVip;
    this.tvName = tvName;
    this.tvRecord = tvRecord;
  }

  /**
   * Returns the exact root object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false; with no container, the inflater does not turn the
   * root's layout_ attributes from the XML into layout params.
   */
  @NonNull
  public static FragmentMe2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls parent.addView
   * itself.
   */
  @NonNull
  public static FragmentMe2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root rather than the
    // parent, which is the view bind needs; a given parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_me2, parent, false);
    // The root is added to parent before bind runs, so a missing id still throws after the view is
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a FrameLayout or the final cast fails; ViewBindings.findChildViewById
   * searches the views below rootView, not rootView itself.
   */
  @NonNull
  public static FragmentMe2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress and keeps the failing id when a break leaves the
    // block, which is how the error message knows which view was absent.
    int id;
    // The labelled block lets any failed lookup jump with one break to the error code below,
    // skipping the constructor call.
    missingId: {
      id = R.id.gp_coins;
      // The generic result is cast to Group on assignment, so a view of another class under this
      // id throws ClassCastException here instead of breaking out.
      Group gpCoins = ViewBindings.findChildViewById(rootView, id);
      if (gpCoins == null) {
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

      id = R.id.gp_following;
      Group gpFollowing = ViewBindings.findChildViewById(rootView, id);
      if (gpFollowing == null) {
        break missingId;
      }

      id = R.id.gp_get_vip;
      Group gpGetVip = ViewBindings.findChildViewById(rootView, id);
      if (gpGetVip == null) {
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

      id = R.id.imageFilterView2;
      ImageFilterView imageFilterView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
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

      id = R.id.iv_following;
      ImageView ivFollowing = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowing == null) {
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

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_get_vip;
      TextView tvGetVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // Reached only if all 28 lookups succeeded; the cast relies on the root of fragment_me2
      // being a FrameLayout.
      return new FragmentMe2Binding((FrameLayout) rootView, gpCoins, gpDaily, gpFeedback,
          gpFollowing, gpGetVip, gpRecord, ifvHeadPicture, imageFilterView2, imageView, imageView10,
          imageView11, imageView12, imageView14, imageView3, imageView5, imageView9, ivEdit,
          ivFeedback, ivFollowing, ivRecord, ivSetting, srl, tvCoins, tvFeedBack, tvFollowing,
          tvGetVip, tvName, tvRecord);
    }
    // Runs only after a break; getResourceName turns the int id into its full name, for example
    // package:id/gp_daily when gp_daily is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first absence, so if both iv_edit and tvName were missing, the message
    // names only iv_edit, the earlier one in the order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
