/*
 * Binds the bookmark_view layout to typed references: a ConstraintLayout root holding three
 * TextViews. Both inflate overloads end in bind, and bind can also be called directly on an
 * already-inflated view. bind looks up each child by id in a fixed order and throws on the first
 * one it cannot find, so a returned binding always holds all three views.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class BookmarkViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExportBM;

  @NonNull
  public final TextView tvImportBM;

  @NonNull
  public final TextView tvNewFolder;

  public BookmarkViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExportBM,
      @NonNull TextView tvImportBM, @NonNull TextView tvNewFolder) {
    this.rootView = rootView;
    this.tvExportBM = tvExportBM;
    this.tvImportBM = tvImportBM;
    this.tvNewFolder = tvNewFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. Passing true for attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bookmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. The
    // code after the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.tvExportBM;
      TextView tvExportBM = ViewBindings.findChildViewById(rootView, id);
      if (tvExportBM == null) {
        break missingId;
      }

      id = R.id.tvImportBM;
      TextView tvImportBM = ViewBindings.findChildViewById(rootView, id);
      if (tvImportBM == null) {
        break missingId;
      }

      id = R.id.tvNewFolder;
      TextView tvNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFolder == null) {
        break missingId;
      }

      // Casting the root is only valid when the layout's top element is a ConstraintLayout.
      // Otherwise this throws ClassCastException and never reaches the missing-id path.
      return new BookmarkViewBinding((ConstraintLayout) rootView, tvExportBM, tvImportBM,
          tvNewFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
