/*
 * Wraps the delete_video_view layout in a ConstraintLayout root plus four TextViews: content,
 * title, cancel and next. inflate creates the views, and bind checks that every required child
 * exists before building the holder. The field set and lookup order match the bookmark variant;
 * only the layout resource differs.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.R;

public final class DeleteVideoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView delContent;

  @NonNull
  public final TextView delTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  public DeleteVideoViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView delContent, @NonNull TextView delTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvNext) {
    this.rootLayout = rootLayout;
    this.delContent = delContent;
    this.delTitle = delTitle;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DeleteVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a given parent provide layout params without adding
    // the view twice. The explicit addView then attaches it once, and needs a non-null parent.
    View root = inflater.inflate(R.layout.delete_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup. Lookups run in the order
    // content, title, cancel, next, so the first absent view is the one reported.
    missingId: {
      id = R.id.delContent;
      TextView delContent = ViewBindings.findChildViewById(rootView, id);
      if (delContent == null) {
        break missingId;
      }

      id = R.id.delTitle;
      TextView delTitle = ViewBindings.findChildViewById(rootView, id);
      if (delTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the layout's top element is that type.
      return new DeleteVideoViewBinding((ConstraintLayout) rootView, delContent, delTitle,
          tvCancel, tvNext);
    }
    // Only a failed lookup reaches this point; the thrown message carries the resource name of the
    // id last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
