/*
 * Gives typed access to the recommend_add_website_view layout: two TextViews, add and cancel, and
 * two ClearEditText inputs, name and url, under a ConstraintLayout root. inflate creates the tree,
 * optionally attaches it, and passes it to bind. bind resolves each child id in order and fails
 * with the resource name of the first one that is absent.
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

import com.fs.widget.view.ClearEditText;
import com.fs.xdm.R;

public final class RecommendAddWebsiteViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ClearEditText name;

  @NonNull
  public final ClearEditText url;

  /**
   * Stores the references only; the field order add, cancel, name, url matches the lookup order in
   * bind.
   */
  public RecommendAddWebsiteViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull TextView cancel, @NonNull ClearEditText name, @NonNull ClearEditText url) {
    this.rootView = rootView;
    this.add = add;
    this.cancel = cancel;
    this.name = name;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAddWebsiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAddWebsiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_add_website_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAddWebsiteViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run add, cancel, name, url; if add and cancel resolve but name does not, id is left
    // as R.id.name and that name appears in the exception.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      ClearEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.url;
      ClearEditText url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // All four children resolved; the root must still be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new RecommendAddWebsiteViewBinding((ConstraintLayout) rootView, add, cancel, name,
          url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
