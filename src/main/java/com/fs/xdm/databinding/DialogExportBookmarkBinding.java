/*
 * Wraps the export-bookmark dialog layout, a ConstraintLayout root holding four TextViews, and
 * exposes them as typed fields. Callers either inflate the layout through an inflate method or
 * pass an existing view to bind. Both routes end in bind, which finds every child by id and builds
 * the object only when all four are present.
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

public final class DialogExportBookmarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defContent;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  public DialogExportBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView defCancel, @NonNull TextView defContent, @NonNull TextView defSubmit,
      @NonNull TextView defTitle) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defContent = defContent;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root rather than the parent, so bind gets
    // the layout itself while the parent still supplies layout params. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_export_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBookmarkBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so a break reports the first missing view in lookup
    // order. For example, if def_cancel is found but def_content is not, the message names
    // def_content and the last two ids are never searched.
    int id;
    missingId: {
      id = R.id.def_cancel;
      TextView defCancel = ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_content;
      TextView defContent = ViewBindings.findChildViewById(rootView, id);
      if (defContent == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView defTitle = ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      // The cast means a root that is not a ConstraintLayout fails here with ClassCastException.
      return new DialogExportBookmarkBinding((ConstraintLayout) rootView, defCancel, defContent,
          defSubmit, defTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
