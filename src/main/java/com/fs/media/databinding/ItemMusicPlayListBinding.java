/*
 * Binds the views of the item_music_play_list layout, a playlist row with a name, a singer and a
 * delete icon. inflate builds the row from the layout and hands it to bind, which finds each child
 * view by id and wraps the root with the three views, so a binding only exists once all three were
 * found.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.media.R;

public final class ItemMusicPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Private, so only bind creates instances, and every field is then non-null.
   */
  private ItemMusicPlayListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvSinger, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvSinger = tvSinger;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root takes layout params from parent without joining it;
    // attaching, when asked for, is done next by addView.
    View root = inflater.inflate(R.layout.item_music_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicPlayListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first view not found, with id still holding that view's id;
    // e.g. a layout without tvSinger ends here with id set to R.id.tvSinger.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSinger;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      return new ItemMusicPlayListBinding((LinearLayout) rootView, tvName, tvSinger, ivDelete);
    }
    // getResourceName gives the package:id/name form of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
