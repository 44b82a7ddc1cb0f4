/*
 * Binds the custom_ablum_folder_item layout for a single folder row, exposing a rounded image, a
 * selection image and two text views. inflate builds the layout and passes its root to bind. bind
 * finds the four children in order and throws a NullPointerException naming the first ID it cannot
 * find. The root must be a ConstraintLayout.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class CustomAblumFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView firstImage;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Reached only through bind, after all four child lookups have succeeded.
   */
  private CustomAblumFolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView firstImage, @NonNull ImageView imgSelect,
      @NonNull TextView tvAlbumCount, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.imgSelect = imgSelect;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAblumFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAblumFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root; when attachToParent is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.custom_ablum_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAblumFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control breaks to the throw with id still holding that lookup's
    // ID; for example, a missing tvAlbumCount reports tvAlbumCount and not tvAlbumName.
    missingId: {
      id = R.id.first_image;
      QMUIRadiusImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tvAlbumCount;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new CustomAblumFolderItemBinding((ConstraintLayout) rootView, firstImage, imgSelect,
          tvAlbumCount, tvAlbumName);
    }
    // Converts the numeric ID into its resource name, so the message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
