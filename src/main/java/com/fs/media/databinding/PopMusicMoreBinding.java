/*
 * Binds the pop_music_more layout to typed references for its CardView root and three text views.
 * Both inflate methods inflate that layout and pass the result to bind, which can also be called
 * directly. bind finds the three text views in order and builds the binding only if all of them
 * are present. Otherwise it throws with the resource name of the first one that is missing.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

public final class PopMusicMoreBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvOpenWith;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  public PopMusicMoreBinding(@NonNull CardView rootView, @NonNull TextView tvOpenWith,
      @NonNull TextView tvRename, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvOpenWith = tvOpenWith;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
  }

  /**
   * Returns the root view that bind received and cast to CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMusicMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMusicMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the view is left to the check below.
    View root = inflater.inflate(R.layout.pop_music_more, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMusicMoreBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null. If tvRename is missing, tvShare is
    // never looked up and the error names tvRename.
    missingId: {
      id = R.id.tvOpenWith;
      TextView tvOpenWith = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWith == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, and it runs only after
      // all three lookups have succeeded.
      return new PopMusicMoreBinding((CardView) rootView, tvOpenWith, tvRename, tvShare);
    }
    // Reached only through a break, with id still holding the view that failed. The message ends
    // in its package:type/entry resource name, for example id/tvShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
