/*
 * Binds pop_storage_file_sort, whose CardView root holds three LinearLayouts, three ImageViews and
 * three TextViews. Inflation through either overload leads to bind, which looks up all nine
 * children by ID one after another. Only when every lookup returns a view does bind build the
 * instance, and getRoot hands back the CardView. The first absent child, in lookup order, ends
 * bind with a NullPointerException naming that ID.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;

public final class PopStorageFileSortBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout btnByDate;

  @NonNull
  public final LinearLayout btnByName;

  @NonNull
  public final LinearLayout btnBySize;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * bind passes the views in the same order they are looked up. Positional arguments of matching
   * types (three of each) would not catch a swap at compile time.
   */
  public PopStorageFileSortBinding(@NonNull CardView rootView, @NonNull LinearLayout btnByDate,
      @NonNull LinearLayout btnByName, @NonNull LinearLayout btnBySize, @NonNull ImageView ivDate,
      @NonNull ImageView ivName, @NonNull ImageView ivSize, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnByDate = btnByDate;
    this.btnByName = btnByName;
    this.btnBySize = btnBySize;
    this.ivDate = ivDate;
    this.ivName = ivName;
    this.ivSize = ivSize;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopStorageFileSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopStorageFileSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens below, so the root is added
    // to parent at most once.
    View root = inflater.inflate(R.layout.pop_storage_file_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopStorageFileSortBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go through the three LinearLayouts, then the three ImageViews, then the three
    // TextViews. When several children are missing, only the earliest one in this order is
    // reported.
    missingId: {
      id = R.id.btnByDate;
      LinearLayout btnByDate = ViewBindings.findChildViewById(rootView, id);
      if (btnByDate == null) {
        break missingId;
      }

      id = R.id.btnByName;
      LinearLayout btnByName = ViewBindings.findChildViewById(rootView, id);
      if (btnByName == null) {
        break missingId;
      }

      id = R.id.btnBySize;
      LinearLayout btnBySize = ViewBindings.findChildViewById(rootView, id);
      if (btnBySize == null) {
        break missingId;
      }

      id = R.id.ivDate;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.ivName;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.ivSize;
      ImageView ivSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root must be a CardView for this cast; the nine children are found before the cast, so
      // a wrong root type surfaces here rather than as a missing ID.
      return new PopStorageFileSortBinding((CardView) rootView, btnByDate, btnByName, btnBySize,
          ivDate, ivName, ivSize, tvDate, tvName, tvSize);
    }
    // Example: if btnByName exists but btnBySize does not, id holds R.id.btnBySize. The message
    // ends in ":id/btnBySize", and the six image and text lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
