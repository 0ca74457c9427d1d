/*
 * Wraps the fragment_discover2 layout, whose root is a SmartRefreshLayout holding a RecyclerView,
 * and exposes the list and the refresh container as typed fields. Inflating goes through bind,
 * which looks up only the RecyclerView by ID.
 */
package com.pritarix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarix.meet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDiscover2Binding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentDiscover2Binding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscover2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscover2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout root. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscover2Binding bind(@NonNull View rootView) {
    // Only rv needs a lookup, so a plain null check replaces the labeled block used by bindings
    // with several views. A missing rv throws with its resource name.
    RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
    if (rv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout is itself the refresh layout
    SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

    // getRoot() and srl hand out one instance. A root that is not a SmartRefreshLayout has already
    // failed at the earlier cast.
    return new FragmentDiscover2Binding((SmartRefreshLayout) rootView, rv, srl);
  }
}
