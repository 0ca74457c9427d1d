/*
 * Binding for the streamer detail layout. inflate builds the view tree, adds it to a parent only
 * on request, then calls bind. bind resolves fifteen required views by id, in a fixed order, into
 * public final fields, so the screen needs no lookups of its own. If any id is absent, bind throws
 * a NullPointerException naming the first one missing; otherwise the private constructor stores
 * every view and getRoot returns the top ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds R.layout.activity_detail2: the streamer header, its media list in a refresh layout and the action row.
 */
public final class ActivityDetail2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's top ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageFilterView rather than ImageView. The generic lookup casts on assignment, so a
   * view of another type under this id would throw ClassCastException instead of taking the
   * missing-id path.
   */
  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Looked up under the root independently of srl; bind does not check how the two are nested.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvIds;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so only bind creates instances, and only after all fifteen views were found.
   */
  private ActivityDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvBack, @NonNull ImageView ivAvatar, @NonNull ImageView ivLike,
      @NonNull ImageView ivMore, @NonNull ImageView ivMsg, @NonNull ImageView ivStatus,
      @NonNull ImageView ivVideo, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl,
      @NonNull TextView tvAge, @NonNull TextView tvCountry, @NonNull TextView tvFansNum,
      @NonNull TextView tvIds, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ifvBack = ifvBack;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivStatus = ivStatus;
    this.ivVideo = ivVideo;
    this.rv = rv;
    this.srl = srl;
    this.tvAge = tvAge;
    this.tvCountry = tvCountry;
    this.tvFansNum = tvFansNum;
    this.tvIds = tvIds;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false builds the root's layout params from it, while still
    // returning the root for bind. The addView below does the attaching, and attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetail2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first miss. If both tv_age and tv_name are
    // absent, id still holds tv_age when the block is left, so the message names tv_age.
    missingId: {
      id = R.id.ifv_back;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries this id.
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      // Resolved like any other field; bind assumes nothing about what the refresh layout
      // contains.
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_ids;
      TextView tvIds = ViewBindings.findChildViewById(rootView, id);
      if (tvIds == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new ActivityDetail2Binding((ConstraintLayout) rootView, ifvBack, ivAvatar, ivLike,
          ivMore, ivMsg, ivStatus, ivVideo, rv, srl, tvAge, tvCountry, tvFansNum, tvIds, tvName,
          tvPrice);
    }
    // Converts the numeric id left by the first failed lookup into its resource name, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
