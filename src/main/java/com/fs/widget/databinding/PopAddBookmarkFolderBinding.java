/*
 * Binds the pop_add_bookmark_folder layout, a CardView root holding cancel and submit TextViews,
 * an EditText for content and a title TextView. Either inflate overload creates the views and
 * hands the root to bind. bind resolves each child in turn and throws on the first one absent, so
 * a returned binding always has all four.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.R;

public final class PopAddBookmarkFolderBinding implements ViewBinding {
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTitle;

  public PopAddBookmarkFolderBinding(@NonNull CardView rootLayout, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etContent, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopAddBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps layout params from the parent while leaving attachment to the
    // next step. That step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_add_bookmark_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddBookmarkFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is btnCancel, btnSubmit, etContent, tvTitle. If, say, etContent is
      // absent, id ends as R.id.etContent and tvTitle is never searched.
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

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout must use a CardView as its top element.
      return new PopAddBookmarkFolderBinding((CardView) rootView, btnCancel, btnSubmit, etContent,
          tvTitle);
    }
    // Only a break reaches here; the message names the missing id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
