/*
 * Binds item_bookmark_move, a ConstraintLayout root holding a folder ImageView, a name TextView
 * and a plain head View. The clContent field is the root itself rather than a looked-up child.
 * inflate passes the inflated root to bind, which resolves the three children in order and throws,
 * naming the first missing id.
 */
package com.fs.xdm.databinding;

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

import com.fs.xdm.R;

public final class ItemBookmarkMoveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivFolderIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewHead;

  public ItemBookmarkMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivFolderIcon,
      @NonNull TextView tvName, @NonNull View viewHead) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivFolderIcon = ivFolderIcon;
    this.tvName = tvName;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the view is added to parent only when
    // asked.
    View root = inflater.inflate(R.layout.item_bookmark_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkMoveBinding bind(@NonNull View rootView) {
    int id;
    // The clContent cast runs before any lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException before any missing id could be reported.
    missingId: {
      // The root layout itself is the content container
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // The lookup uses the id iv_folder_icon, which differs in form from the field name
      // ivFolderIcon.
      id = R.id.iv_folder_icon;
      ImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewHead;
      // Typed as View, so any view class carrying this id is accepted.
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // rootView and clContent refer to the same object, so a change made through one is seen
      // through the other.
      return new ItemBookmarkMoveBinding((ConstraintLayout) rootView, clContent, ivFolderIcon,
          tvName, viewHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
