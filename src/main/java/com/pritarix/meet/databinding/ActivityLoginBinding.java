/*
 * Gives typed access to the views of R.layout.activity_login, including a StyledPlayerView from
 * ExoPlayer and a ConstraintLayout Group. Instances are built only by bind, reached directly or
 * through the inflate overloads. bind builds one only after all four ids resolve to views of the
 * declared types. Callers then read the public fields and take the tree from getRoot.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pritarix.meet.R;

/**
 * Binds R.layout.activity_login: the background video with its group, the guest login button and the agreement text.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a View that controls the visibility of the views it
   * references, so it is looked up and required like any other child.
   */
  @NonNull
  public final Group gpGroup;

  /**
   * StyledPlayerView comes from the ExoPlayer UI library; this binding only holds it and attaches
   * no player.
   */
  @NonNull
  public final StyledPlayerView spv;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLoginNew;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpGroup,
      @NonNull StyledPlayerView spv, @NonNull TextView tvAgreement, @NonNull TextView tvLoginNew) {
    this.rootView = rootView;
    this.gpGroup = gpGroup;
    this.spv = spv;
    this.tvAgreement = tvAgreement;
    this.tvLoginNew = tvLoginNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; when it is non-null it is used only for layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gp_group;
      // findChildViewById searches beneath rootView, so each id must belong to a view somewhere
      // below the root.
      Group gpGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpGroup == null) {
        break missingId;
      }

      id = R.id.spv;
      StyledPlayerView spv = ViewBindings.findChildViewById(rootView, id);
      if (spv == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_login_new;
      TextView tvLoginNew = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNew == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, gpGroup, spv, tvAgreement,
          tvLoginNew);
    }
    // id holds the id of whichever lookup failed; getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
