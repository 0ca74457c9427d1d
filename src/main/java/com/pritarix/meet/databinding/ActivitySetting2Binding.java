/*
 * Holds nine child views of R.layout.activity_setting2 plus the root, giving callers typed handles
 * on its rows, icons and text fields. Every instance is made by bind, whether the tree comes from
 * the inflate overloads or from elsewhere. bind fetches the ids one by one in declaration order.
 * It either returns a fully populated binding or throws a NullPointerException naming the first id
 * it could not find, with no partial result.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

/**
 * Binds R.layout.activity_setting2: the nickname, notification, cache and version rows and the log-out button.
 */
public final class ActivitySetting2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the gp prefix this is a LinearLayout container, not a ConstraintLayout Group.
   */
  @NonNull
  public final LinearLayout gpNotification;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final ImageView ivClearCache;

  @NonNull
  public final ImageView ivNickName;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLoginOut;

  /**
   * Typed TextView here, unlike the EditText field of the same name in the profile binding.
   */
  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvVersion;

  /**
   * Ten parameters in the order bind finds the views; being private, only bind calls it.
   */
  private ActivitySetting2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout gpNotification, @NonNull ImageFilterView ifvBack,
      @NonNull ImageView ivClearCache, @NonNull ImageView ivNickName,
      @NonNull TextView tvClearCache, @NonNull TextView tvLoginOut, @NonNull TextView tvNickname,
      @NonNull TextView tvNotification, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.gpNotification = gpNotification;
    this.ifvBack = ifvBack;
    this.ivClearCache = ivClearCache;
    this.ivNickName = ivNickName;
    this.tvClearCache = tvClearCache;
    this.tvLoginOut = tvLoginOut;
    this.tvNickname = tvNickname;
    this.tvNotification = tvNotification;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachToParent only controls the explicit addView after it.
    View root = inflater.inflate(R.layout.activity_setting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // gp_notification is fetched first, so if it is absent the error names it, whichever other
      // ids are missing.
      id = R.id.gp_notification;
      LinearLayout gpNotification = ViewBindings.findChildViewById(rootView, id);
      if (gpNotification == null) {
        break missingId;
      }

      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_cache;
      ImageView ivClearCache = ViewBindings.findChildViewById(rootView, id);
      if (ivClearCache == null) {
        break missingId;
      }

      id = R.id.iv_nick_name;
      ImageView ivNickName = ViewBindings.findChildViewById(rootView, id);
      if (ivNickName == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      // If the id exists but its view is not a TextView, the assignment throws ClassCastException
      // before the null check, so no missing-view message is produced.
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All nine children are non-null here; the ConstraintLayout cast on the root is the final
      // check.
      return new ActivitySetting2Binding((ConstraintLayout) rootView, gpNotification, ifvBack,
          ivClearCache, ivNickName, tvClearCache, tvLoginOut, tvNickname, tvNotification,
          tvVersion);
    }
    // Example: a layout lacking only tv_version passes eight checks and exits with id set to
    // R.id.tv_version, giving a message that ends in id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
