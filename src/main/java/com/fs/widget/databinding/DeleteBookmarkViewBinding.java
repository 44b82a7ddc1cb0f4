/*
 * Holds typed references to the views of the delete_bookmark_view layout: a ConstraintLayout root
 * and four TextViews. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each child by id and throws as soon as one is absent. The constructor only stores what
 * bind found.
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

public final class DeleteBookmarkViewBinding implements ViewBinding {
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

  public DeleteBookmarkViewBinding(@NonNull ConstraintLayout rootLayout,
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
  public static DeleteBookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteBookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when a parent is given, so the parent only supplies
    // layout params. It is added afterwards only if asked. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.delete_bookmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteBookmarkViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so after a break, id names the view that was
    // missing. For example, if delTitle is absent, id holds R.id.delTitle and the found delContent
    // is discarded.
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DeleteBookmarkViewBinding((ConstraintLayout) rootView, delContent, delTitle,
          tvCancel, tvNext);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
