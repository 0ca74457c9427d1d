/*
 * Gives typed access to the views of the activity_video_call2 layout, so callers use final fields
 * instead of repeated id lookups. inflate inflates the layout and hands its root to bind, or a
 * caller can pass an already inflated root to bind directly. bind looks up all fourteen child
 * views in a fixed order and builds the binding only when every one is found. The first id that
 * cannot be found stops the lookups and is reported by resource name in a NullPointerException.
 * All fields are final, so one binding refers to the same view instances for as long as it is
 * kept.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritarix.meet.R;
import com.pritarix.meet.wiget.DialingView;
import com.pritarix.meet.wiget.StatusBarView;

public final class ActivityVideoCall2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final CardView materialCardView;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final DialingView videoDialingView;

  @NonNull
  public final SVGAImageView videoGiftAnimation;

  @NonNull
  public final RecyclerView videoMsgRecycler;

  @NonNull
  public final TextureView videoMyself;

  @NonNull
  public final SurfaceView videoOther;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ActivityVideoCall2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift,
      @NonNull ImageView ivHangUp, @NonNull ImageView ivMic, @NonNull ImageView ivMsg,
      @NonNull ImageView ivReport, @NonNull ImageView ivSwitchCamera,
      @NonNull CardView materialCardView, @NonNull StatusBarView statusBarView,
      @NonNull TextView tvTime, @NonNull DialingView videoDialingView,
      @NonNull SVGAImageView videoGiftAnimation, @NonNull RecyclerView videoMsgRecycler,
      @NonNull TextureView videoMyself, @NonNull SurfaceView videoOther) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivHangUp = ivHangUp;
    this.ivMic = ivMic;
    this.ivMsg = ivMsg;
    this.ivReport = ivReport;
    this.ivSwitchCamera = ivSwitchCamera;
    this.materialCardView = materialCardView;
    this.statusBarView = statusBarView;
    this.tvTime = tvTime;
    this.videoDialingView = videoDialingView;
    this.videoGiftAnimation = videoGiftAnimation;
    this.videoMsgRecycler = videoMsgRecycler;
    this.videoMyself = videoMyself;
    this.videoOther = videoOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller has to place getRoot() itself, for example as an activity's content view.
   */
  @NonNull
  public static ActivityVideoCall2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root and not parent.
    // When a parent is given it only supplies layout params here; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_video_call2, parent, false);
    // Calls addView on parent, so passing attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCall2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code at its end,
    // with id still holding the id that failed. Lookups run in field order, so only the first
    // missing view is reported: if iv_mic is absent, iv_gift and iv_hang_up are found, id is left
    // at R.id.iv_mic, and no later ids are tried.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      CardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.videoDialingView;
      DialingView videoDialingView = ViewBindings.findChildViewById(rootView, id);
      if (videoDialingView == null) {
        break missingId;
      }

      id = R.id.videoGiftAnimation;
      SVGAImageView videoGiftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftAnimation == null) {
        break missingId;
      }

      id = R.id.videoMsgRecycler;
      RecyclerView videoMsgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoMsgRecycler == null) {
        break missingId;
      }

      id = R.id.videoMyself;
      TextureView videoMyself = ViewBindings.findChildViewById(rootView, id);
      if (videoMyself == null) {
        break missingId;
      }

      id = R.id.video_other;
      SurfaceView videoOther = ViewBindings.findChildViewById(rootView, id);
      if (videoOther == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the layout root to be
      // a ConstraintLayout; bind on any other view type throws ClassCastException here.
      return new ActivityVideoCall2Binding((ConstraintLayout) rootView, ivGift, ivHangUp, ivMic,
          ivMsg, ivReport, ivSwitchCamera, materialCardView, statusBarView, tvTime,
          videoDialingView, videoGiftAnimation, videoMsgRecycler, videoMyself, videoOther);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
