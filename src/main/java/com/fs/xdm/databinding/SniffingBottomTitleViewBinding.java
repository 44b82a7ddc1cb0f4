/*
 * Wraps an inflated sniffing_bottom_title_view layout, exposing its ConstraintLayout root and one
 * TextView found by id. inflate builds the tree and hands it to bind, which throws a
 * NullPointerException naming the id if the TextView is absent.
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

/**
 * View binding class for R.layout.sniffing_bottom_title_view.
 */
@SuppressWarnings("unused")
public final class SniffingBottomTitleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores both views unchecked; bind is the path that ensures tvTitle was found.
   */
  public SniffingBottomTitleViewBinding(@NonNull ConstraintLayout root,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SniffingBottomTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SniffingBottomTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and never attaches there, so the returned
    // view is always the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sniffing_bottom_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SniffingBottomTitleViewBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path below can name R.id.tvTitle if that view was not
    // found under rootView.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's outer element is not a ConstraintLayout.
      return new SniffingBottomTitleViewBinding((ConstraintLayout) rootView, tvTitle);
    }
    // Resolves the id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
