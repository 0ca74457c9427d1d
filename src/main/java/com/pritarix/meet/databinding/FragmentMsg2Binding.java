/*
 * Binds the fragment_msg2 layout, whose root is a ConstraintLayout, to six typed fields. inflate
 * builds the tree and passes it to bind, which looks up each child id in turn. bind builds the
 * binding only when all six are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;
import com.pritarix.meet.wiget.StatusBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMsg2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final StatusBarView statusBarView2;

  @NonNull
  public final TextView textView1;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View view6;

  /**
   * Called only from bind once every lookup has succeeded.
   */
  private FragmentMsg2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvBack, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl, @NonNull StatusBarView statusBarView2,
      @NonNull TextView textView1, @NonNull View view6) {
    this.rootView = rootView;
    this.ifvBack = ifvBack;
    this.rv = rv;
    this.srl = srl;
    this.statusBarView2 = statusBarView2;
    this.textView1 = textView1;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsg2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsg2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the result is the layout root; attaching, which needs a
    // non-null parent, happens afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_msg2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsg2Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can report which one failed.
    int id;
    missingId: {
      id = R.id.ifv_back;
      ImageFilterView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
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

      id = R.id.statusBarView2;
      // The result is cast to StatusBarView on assignment, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      StatusBarView statusBarView2 = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new FragmentMsg2Binding((ConstraintLayout) rootView, ifvBack, rv, srl,
          statusBarView2, textView1, view6);
    }
    // If rv were missing, id still holds R.id.rv here and the message ends with the name id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
