/*
 * Gives typed access to the views of the activity_video_talk2 layout, including a StyledPlayerView
 * from the ExoPlayer UI library under the id video_other and a TextureView under videoMyself.
 * inflate inflates the layout and forwards its root to bind, and bind also accepts a root that is
 * already inflated. bind resolves fourteen child views in a fixed order and constructs the binding
 * only if every one is present; otherwise the first missing id is reported by name in a
 * NullPointerException. The fields are final, so a binding stays tied to one view tree.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritarix.meet.R;
import com.pritarix.meet.wiget.DialingView;
import com.pritarix.meet.wiget.StatusBarView;

public final class ActivityVideoTalk2Binding implements ViewBinding {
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
  public final StyledPlayerView videoOther;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so none of
   * these arguments is null.
   */
  private ActivityVideoTalk2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift,
      @NonNull ImageView ivHangUp, @NonNull ImageView ivMic, @NonNull ImageView ivMsg,
      @NonNull ImageView ivReport, @NonNull ImageView ivSwitchCamera,
      @NonNull CardView materialCardView, @NonNull StatusBarView statusBarView,
      @NonNull TextView tvTime, @NonNull DialingView videoDialingView,
      @NonNull SVGAImageView videoGiftAnimation, @NonNull RecyclerView videoMsgRecycler,
      @NonNull TextureView videoMyself, @NonNull StyledPlayerView videoOther) {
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
   * Inflates with no parent, so the root is neither attached nor given layout params by a
   * container; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityVideoTalk2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTalk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root rather than parent; a non-null
    // parent is used only to build matching layout params.
    View root = inflater.inflate(R.layout.activity_video_talk2, parent, false);
    // parent is dereferenced here, so attaching requires a non-null parent or a
    // NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTalk2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the code after it, with id still set to the id
    // that was just tried. For example, if iv_report is missing, the five earlier views are found,
    // id stays R.id.iv_report, and iv_switch_camera and the later ids are never looked up.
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

      // The view under video_other must be a StyledPlayerView; a different view class with that id
      // fails with ClassCastException at this assignment instead of being reported as missing.
      id = R.id.video_other;
      StyledPlayerView videoOther = ViewBindings.findChildViewById(rootView, id);
      if (videoOther == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block. The layout root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVideoTalk2Binding((ConstraintLayout) rootView, ivGift, ivHangUp, ivMic,
          ivMsg, ivReport, ivSwitchCamera, materialCardView, statusBarView, tvTime,
          videoDialingView, videoGiftAnimation, videoMsgRecycler, videoMyself, videoOther);
    }
    // getResourceName gives the id's package:type/entry name, so the message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
