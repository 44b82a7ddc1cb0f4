/*
 * View binding for activity_detail_exo_list_online. It wraps the ConstraintLayout root and
 * requires one child, detailPlayer, a MediasOnlinePlayer found by the id detail_player. bind
 * throws a NullPointerException naming that id when the view is absent, so callers get either a
 * complete binding or an error.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;
import com.fs.media.video.player.normal.MediasOnlinePlayer;

public final class ActivityDetailExoListOnlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as MediasOnlinePlayer, so the view with id detail_player must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediasOnlinePlayer detailPlayer;

  public ActivityDetailExoListOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediasOnlinePlayer detailPlayer) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailExoListOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailExoListOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detail_exo_list_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailExoListOnlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // break missingId leaves the block with id still set, and the lines after it turn that id into
    // the error message.
    missingId: {
      id = R.id.detail_player;
      MediasOnlinePlayer detailPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayer == null) {
        break missingId;
      }

      return new ActivityDetailExoListOnlineBinding((ConstraintLayout) rootView, detailPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
