/*
 * Binds the activity_exception_list layout: a SwipeRecyclerView from a third-party library, and a
 * nested title section. bind finds the nested title's view and wraps it in its own
 * LayoutTitleBinding, so the two bindings are chained.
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

public final class ActivityExceptionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * Not a raw View but a nested binding built from the view with id topLayout, so the title's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutTitleBinding topLayout;

  public ActivityExceptionListBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityExceptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExceptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout root, which bind needs; if attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_exception_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExceptionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first; if it is missing, the error names recyclerView and topLayout is never
      // looked up.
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
      // The found view is wrapped only after the null check, so LayoutTitleBinding.bind always
      // receives a non-null view.
      LayoutTitleBinding binding_topLayout = LayoutTitleBinding.bind(topLayout);

      return new ActivityExceptionListBinding((ConstraintLayout) rootView, recyclerView,
          binding_topLayout);
    }
    // id still holds whichever lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
