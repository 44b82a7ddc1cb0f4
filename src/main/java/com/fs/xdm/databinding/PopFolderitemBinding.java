/*
 * Wraps the pop_folderitem layout. inflate builds the tree and hands its root to bind, which finds
 * the single tvFolder text view by id. It returns a binding holding that view and the
 * ConstraintLayout root, or throws when the view is missing.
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

public final class PopFolderitemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFolder;

  public PopFolderitemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFolder) {
    this.rootView = rootView;
    this.tvFolder = tvFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFolderitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFolderitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_folderitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFolderitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvFolder;
      TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PopFolderitemBinding((ConstraintLayout) rootView, tvFolder);
    }
    // There is only one lookup, so id here is always R.id.tvFolder and the message always names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
