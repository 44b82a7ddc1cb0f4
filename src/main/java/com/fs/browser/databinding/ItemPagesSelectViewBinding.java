/*
 * Binds the item_pages_select_view layout: a ConstraintLayout root holding three ImageViews and a
 * page-title TextView. inflate builds the tree and passes it to bind, which fetches each child by
 * id in turn. The binding is built only once all four exist; the first absent child ends binding
 * with a NullPointerException carrying its resource name.
 */
package com.fs.browser.databinding;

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

import com.fs.browser.R;

public final class ItemPagesSelectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconBG;

  @NonNull
  public final TextView tvPageTitle;

  /**
   * All five references are kept as final fields, so a binding stays tied to the one view tree it
   * was built from.
   */
  public ItemPagesSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull ImageView ivIconBG,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivIconBG = ivIconBG;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagesSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagesSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns this layout's root instead of the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.item_pages_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagesSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivClose, ivIcon, ivIconBG, tvPageTitle; id is set before every lookup, so the
    // shared error path after the block reports whichever one failed first.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconBG;
      ImageView ivIconBG = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBG == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      return new ItemPagesSelectViewBinding((ConstraintLayout) rootView, ivClose, ivIcon, ivIconBG,
          tvPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
