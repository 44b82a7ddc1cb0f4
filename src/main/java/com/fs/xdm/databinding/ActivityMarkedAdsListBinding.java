/*
 * Holds typed references into a list screen layout: a SwipeRecyclerView and a title bar wrapped in
 * its own LayoutTitleBinding. inflate creates the view tree and calls bind. bind finds the list,
 * then finds the title view and binds it, and throws a NullPointerException naming the first
 * missing id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityMarkedAdsListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * A nested binding built from the view with id topLayout, not that view itself. Reach the
   * title's views through this object.
   */
  @NonNull
  public final LayoutTitleBinding topLayout;

  public ActivityMarkedAdsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView recyclerView, @NonNull LayoutTitleBinding topLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarkedAdsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarkedAdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters. With attachToParent true, a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_marked_ads_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarkedAdsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives a null view.
      LayoutTitleBinding binding_topLayout = LayoutTitleBinding.bind(topLayout);

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ActivityMarkedAdsListBinding((ConstraintLayout) rootView, recyclerView,
          binding_topLayout);
    }
    // Example: with both recyclerView and topLayout absent, the list is checked first, so the
    // message names only recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
