/*
 * Binds the folderbookmark_view layout to typed fields: a RecyclerView, a title TextView and a
 * plain View under a ConstraintLayout root. The inflate overloads create the tree and delegate to
 * bind. bind resolves the three children in a fixed order and builds the binding only when all are
 * found.
 */
package com.fs.browser.databinding;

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

import com.fs.browser.R;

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
    // Passing false here and calling addView afterward gives the same binding whether or not the
    // root is attached; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.folderbookmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderbookmarkViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rvEngine, tvTitle, then view, and id is reassigned before each; if both tvTitle
    // and view were absent, the error names tvTitle, the first failure.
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
