/*
 * Keeps typed references into the history screen layout: a title bar reached through its own
 * nested binding, and a SwipeRecyclerView list. inflate builds the view tree and passes its root
 * to bind. bind resolves both children by id, wraps the included title view with
 * LayoutTitleBinding.bind, and returns the holder, or throws a NullPointerException naming the
 * first id it could not find.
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

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a binding over the included view rather than the raw view, so the title's own views
   * are reached through include's fields.
   */
  @NonNull
  public final LayoutTitleBinding include;

  @NonNull
  public final SwipeRecyclerView rvBrowserHistory;

  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleBinding include, @NonNull SwipeRecyclerView rvBrowserHistory) {
    this.rootView = rootView;
    this.include = include;
    this.rvBrowserHistory = rvBrowserHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. When attachToParent is true, a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include view passed its null check, so the nested bind always receives
      // an existing view.
      LayoutTitleBinding binding_include = LayoutTitleBinding.bind(include);

      id = R.id.rvBrowserHistory;
      SwipeRecyclerView rvBrowserHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvBrowserHistory == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, binding_include,
          rvBrowserHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
