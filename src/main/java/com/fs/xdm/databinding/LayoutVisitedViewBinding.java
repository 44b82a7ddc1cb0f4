/*
 * Binds R.layout.layout_visited_view, giving typed access to a title TextView and the
 * visitedRecycler RecyclerView under a ConstraintLayout root. The inflate overloads create the
 * view tree and delegate to bind. bind checks both children in order and fails fast with the
 * missing id's resource name.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class LayoutVisitedViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Only the view reference is held; this class attaches no adapter, so whoever uses the binding
   * must supply one.
   */
  @NonNull
  public final RecyclerView visitedRecycler;

  public LayoutVisitedViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView visitedRecycler) {
    this.rootView = rootView;
    this.title = title;
    this.visitedRecycler = visitedRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVisitedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no layout params from a parent; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVisitedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_visited_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVisitedViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump straight to the throw, with id set to the
    // view that was absent.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visitedRecycler;
      RecyclerView visitedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (visitedRecycler == null) {
        break missingId;
      }

      return new LayoutVisitedViewBinding((ConstraintLayout) rootView, title, visitedRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
