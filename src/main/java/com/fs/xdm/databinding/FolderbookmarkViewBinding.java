/*
 * Wraps a bookmark folder layout: a RecyclerView, a title TextView and a plain View inside a
 * ConstraintLayout root. Both inflate methods send the new root to bind, which looks up the three
 * children in order and throws naming the first one not found.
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

public final class FolderbookmarkViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvEngine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  public FolderbookmarkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvEngine, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.rvEngine = rvEngine;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderbookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderbookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here makes the inflater return the layout root instead of parent; the optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.folderbookmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderbookmarkViewBinding bind(@NonNull View rootView) {
    // id records the lookup under way, so the message after the block is accurate. If rvEngine
    // exists but tvTitle does not, the error names tvTitle and view is never searched.
    int id;
    missingId: {
      id = R.id.rvEngine;
      RecyclerView rvEngine = ViewBindings.findChildViewById(rootView, id);
      if (rvEngine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The result is typed only as View, so any widget carrying this id passes.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FolderbookmarkViewBinding((ConstraintLayout) rootView, rvEngine, tvTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
