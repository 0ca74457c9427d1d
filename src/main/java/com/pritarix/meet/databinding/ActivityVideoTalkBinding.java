/*
 * Gives typed access to the views of the activity_video_talk layout, among them a
 * MaterialCardView, a LinearLayoutCompat, an EditText, a TextureView and a SurfaceView. inflate
 * inflates the layout and forwards its root to bind, and bind can also be called directly on an
 * inflated root. bind resolves sixteen child views in a fixed order and constructs the binding
 * only when every one is found. The first missing id ends the lookups and is reported by resource
 * name in a NullPointerException. Every field is final, so the binding refers to one view tree for
 * its whole life.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritarix.meet.R;
import com.pritarix.meet.wiget.DialingView;
import com.pritarix.meet.wiget.StatusBarView;

public final class ActivityVideoTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final ImageView videoCamera;

  @NonNull
  public final DialingView videoDialingView;

  @NonNull
  public final SVGAImageView videoGiftAnimation;

  @NonNull
  public final ImageView videoGiftBtn;

  @NonNull
  public final ImageView videoHangUp;

  @NonNull
  public final LinearLayoutCompat videoInputGroup;

  @NonNull
  public final RecyclerView videoMsgRecycler;

  @NonNull
  public final ImageView videoMute;

  @NonNull
  public final TextureView videoMyself;

  @NonNull
  public final SurfaceView videoOther;

  @NonNull
  public final EditText videoTextContent;

  @NonNull
  public final TextView videoTime;

  @NonNull
  public final TextView videoUserName;

  /**
   * Private, and called only from bind once all sixteen views were found, so every argument is
   * non-null when it is stored.
   */
  private ActivityVideoTalkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivReport,
      @NonNull MaterialCardView materialCardView, @NonNull StatusBarView statusBarView,
      @NonNull ImageView videoCamera, @NonNull DialingView videoDialingView,
      @NonNull SVGAImageView videoGiftAnimation, @NonNull ImageView videoGiftBtn,
      @NonNull ImageView videoHangUp, @NonNull LinearLayoutCompat videoInputGroup,
      @NonNull RecyclerView videoMsgRecycler, @NonNull ImageView videoMute,
      @NonNull TextureView videoMyself, @NonNull SurfaceView videoOther,
      @NonNull EditText videoTextContent, @NonNull TextView videoTime,
      @NonNull TextView videoUserName) {
    this.rootView = rootView;
    this.ivReport = ivReport;
    this.materialCardView = materialCardView;
    this.statusBarView = statusBarView;
    this.videoCamera = videoCamera;
    this.videoDialingView = videoDialingView;
    this.videoGiftAnimation = videoGiftAnimation;
    this.videoGiftBtn = videoGiftBtn;
    this.videoHangUp = videoHangUp;
    this.videoInputGroup = videoInputGroup;
    this.videoMsgRecycler = videoMsgRecycler;
    this.videoMute = videoMute;
    this.videoMyself = videoMyself;
    this.videoOther = videoOther;
    this.videoTextContent = videoTextContent;
    this.videoTime = videoTime;
    this.videoUserName = videoUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a container and nothing is attached;
   * the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityVideoTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; a non-null parent only
    // shapes its layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_video_talk, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent or a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTalkBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id left at the id that failed, and
    // the code after the block turns that id into the error. Because lookups run in order, only
    // the first missing view is reported: if videoMute is absent, the ten views before it are
    // found, id stays R.id.videoMute, and videoMyself through videoUserName are never searched.
    missingId: {
      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.videoCamera;
      ImageView videoCamera = ViewBindings.findChildViewById(rootView, id);
      if (videoCamera == null) {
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

      id = R.id.videoGiftBtn;
      ImageView videoGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftBtn == null) {
        break missingId;
      }

      id = R.id.videoHangUp;
      ImageView videoHangUp = ViewBindings.findChildViewById(rootView, id);
      if (videoHangUp == null) {
        break missingId;
      }

      id = R.id.videoInputGroup;
      LinearLayoutCompat videoInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoInputGroup == null) {
        break missingId;
      }

      id = R.id.videoMsgRecycler;
      RecyclerView videoMsgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoMsgRecycler == null) {
        break missingId;
      }

      id = R.id.videoMute;
      ImageView videoMute = ViewBindings.findChildViewById(rootView, id);
      if (videoMute == null) {
        break missingId;
      }

      id = R.id.videoMyself;
      TextureView videoMyself = ViewBindings.findChildViewById(rootView, id);
      if (videoMyself == null) {
        break missingId;
      }

      id = R.id.videoOther;
      SurfaceView videoOther = ViewBindings.findChildViewById(rootView, id);
      if (videoOther == null) {
        break missingId;
      }

      id = R.id.videoTextContent;
      // The view under videoTextContent must be an EditText; any other class with this id fails
      // with ClassCastException at this assignment rather than being treated as missing.
      EditText videoTextContent = ViewBindings.findChildViewById(rootView, id);
      if (videoTextContent == null) {
        break missingId;
      }

      id = R.id.videoTime;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      id = R.id.videoUserName;
      TextView videoUserName = ViewBindings.findChildViewById(rootView, id);
      if (videoUserName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The cast requires the layout root
      // to be a ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityVideoTalkBinding((ConstraintLayout) rootView, ivReport, materialCardView,
          statusBarView, videoCamera, videoDialingView, videoGiftAnimation, videoGiftBtn,
          videoHangUp, videoInputGroup, videoMsgRecycler, videoMute, videoMyself, videoOther,
          videoTextContent, videoTime, videoUserName);
    }
    // Maps the failing numeric id to its package:type/entry resource name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
