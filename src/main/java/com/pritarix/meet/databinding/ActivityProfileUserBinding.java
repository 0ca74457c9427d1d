/*
 * Binds seven views of R.layout.activity_profile_user to public final fields: two
 * ImageFilterViews, four TextViews and one EditText. Construction is funnelled through bind. The
 * inflate overloads create the tree, optionally attach it and hand it over. bind resolves ids one
 * at a time and throws on the first that has no matching child, so a returned binding never holds
 * a null view.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;

/**
 * Binds R.layout.activity_profile_user: the avatar, nickname, age and gender fields.
 */
public final class ActivityProfileUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvBack;

  /**
   * ImageFilterView is a ConstraintLayout utility ImageView that supports effects such as rounded
   * corners; both ifv fields use it.
   */
  @NonNull
  public final ImageFilterView ifvHeadPicture;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvGenderS;

  /**
   * Despite its tv prefix this field is an EditText, so the user can edit its content and callers
   * read it back with getText.
   */
  @NonNull
  public final EditText tvNickname;

  @NonNull
  public final TextView tvRetake;

  /**
   * Private; bind is the only caller, after all seven lookups succeed.
   */
  private ActivityProfileUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvBack, @NonNull ImageFilterView ifvHeadPicture,
      @NonNull TextView tvDate, @NonNull TextView tvDone, @NonNull TextView tvGenderS,
      @NonNull EditText tvNickname, @NonNull TextView tvRetake) {
    this.rootView = rootView;
    this.ifvBack = ifvBack;
    this.ifvHeadPicture = ifvHeadPicture;
    this.tvDate = tvDate;
    this.tvDone = tvDone;
    this.tvGenderS = tvGenderS;
    this.tvNickname = tvNickname;
    this.tvRetake = tvRetake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; the attach step, if any, follows, so bind always works on the
    // same root.
    View root = inflater.inflate(R.layout.activity_profile_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }

      id = R.id.ifv_head_picture;
      ImageFilterView ifvHeadPicture = ViewBindings.findChildViewById(rootView, id);
      if (ifvHeadPicture == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_gender_s;
      TextView tvGenderS = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderS == null) {
        break missingId;
      }

      // The EditText type is enforced at this assignment: a view with id tv_nickname of another
      // class throws ClassCastException rather than breaking out.
      id = R.id.tv_nickname;
      EditText tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Example: if tv_date and tv_retake were both missing, the search stops at tv_date and the
      // exception names it.
      id = R.id.tv_retake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      return new ActivityProfileUserBinding((ConstraintLayout) rootView, ifvBack, ifvHeadPicture,
          tvDate, tvDone, tvGenderS, tvNickname, tvRetake);
    }
    // getResourceName yields a name of the form package:id/entry, so the message identifies the
    // failing id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
