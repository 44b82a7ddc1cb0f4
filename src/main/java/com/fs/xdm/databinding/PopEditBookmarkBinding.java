/*
 * Gives typed access to the pop_edit_bookmark layout: two TextViews and two ClearEditText fields
 * under a LinearLayout root. inflate builds the tree and hands its root to bind. bind finds the
 * four child ids in order and throws, naming the first id it cannot find.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.ClearEditText;
import com.fs.xdm.R;

public final class PopEditBookmarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Declared as ClearEditText, so a view under R.id.tvTitle with a different class fails bind with
   * ClassCastException.
   */
  @NonNull
  public final ClearEditText tvTitle;

  @NonNull
  public final ClearEditText tvUrl;

  /**
   * Keeps whatever references it receives; only bind checks them for null.
   */
  public PopEditBookmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull ClearEditText tvTitle, @NonNull ClearEditText tvUrl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent provides the root's layout params during inflation. Attaching is left to the explicit
   * addView that follows.
   */
  @NonNull
  public static PopEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_edit_bookmark, parent, false);
    // parent is dereferenced when this is true, so passing null with true is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first lookup returning null. If tvTitle is absent, id holds R.id.tvTitle and
   * tvUrl is never searched.
   */
  @NonNull
  public static PopEditBookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ClearEditText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      ClearEditText tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // Reached only with all four views found; a root that is not a LinearLayout fails at this
      // cast.
      return new PopEditBookmarkBinding((LinearLayout) rootView, btnCancel, btnSubmit, tvTitle,
          tvUrl);
    }
    // Converts the failing id into its resource name, so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
