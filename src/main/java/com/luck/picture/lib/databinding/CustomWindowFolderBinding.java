/*
 * Binds the custom_window_folder layout: a RecyclerView list, a close image, a rounded group and a
 * title, all inside a RelativeLayout root. inflate builds the layout and hands its root to bind.
 * bind finds the children in order and throws, naming the first missing ID. The root is exposed
 * twice: privately through getRoot and publicly as the rootView field, and both refer to the same
 * object.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class CustomWindowFolderBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field; bind
   * sets both to the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final ImageView imgClose;

  /**
   * The layout root itself, not a child found by lookup; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CornerConstraintLayout roundGroup;

  @NonNull
  public final TextView tvPopTitle;

  private CustomWindowFolderBinding(@NonNull RelativeLayout rootView_,
      @NonNull RecyclerView folderList, @NonNull ImageView imgClose,
      @NonNull RelativeLayout rootView, @NonNull CornerConstraintLayout roundGroup,
      @NonNull TextView tvPopTitle) {
    this.rootView_ = rootView_;
    this.folderList = folderList;
    this.imgClose = imgClose;
    this.rootView = rootView;
    this.roundGroup = roundGroup;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CustomWindowFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWindowFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_window_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWindowFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so this step cannot break out; it does
      // require the root to be a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.round_group;
      CornerConstraintLayout roundGroup = ViewBindings.findChildViewById(rootView, id);
      if (roundGroup == null) {
        break missingId;
      }

      id = R.id.tvPopTitle;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // The first argument fills the private root and the fourth fills the public rootView field;
      // both are the same RelativeLayout, cast twice.
      return new CustomWindowFolderBinding((RelativeLayout) rootView, folderList, imgClose,
          rootView_, roundGroup, tvPopTitle);
    }
    // Only reached through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
