/*
 * Wraps the pop_folderitem layout, a ConstraintLayout root with one required TextView, tvFolder.
 * inflate builds the tree, and bind resolves tvFolder. If tvFolder is absent, bind throws a
 * NullPointerException naming the missing id.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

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
    // parent only lends layout params here; the following addView attaches the root when
    // attachToParent is true, and throws if parent is null.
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

      // The root is cast only after tvFolder is found, so a missing child is reported before a
      // wrong root type would be.
      return new PopFolderitemBinding((ConstraintLayout) rootView, tvFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
