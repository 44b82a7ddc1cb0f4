/*
 * Binds the views of the activity_file_search layout to typed fields: a LinearLayout root holding
 * a ClearEditText, two RecyclerViews, two ImageViews and an inner LinearLayout. The inflate
 * overloads inflate the layout and hand off to bind. bind looks up the six children in declaration
 * order and either returns a filled instance or throws, naming the first missing id.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;
import com.quatelin.libbase.widget.ClearEditText;

public final class ActivityFileSearchBinding implements ViewBinding {
  /**
   * bind casts the root only after all six lookups succeed. So a root that is not a LinearLayout
   * but contains every id fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlTopInput;

  @NonNull
  public final RecyclerView rvFileType;

  @NonNull
  public final ImageView searchIcon;

  public ActivityFileSearchBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etSearch,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rlTopInput, @NonNull RecyclerView rvFileType,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rlTopInput = rlTopInput;
    this.rvFileType = rvFileType;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, if given, only supplies layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_file_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup must succeed in turn. The first null breaks out of the block with id naming
    // that view, and the full set reaches the constructor only when none is null.
    missingId: {
      id = R.id.etSearch;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTopInput;
      LinearLayout rlTopInput = ViewBindings.findChildViewById(rootView, id);
      if (rlTopInput == null) {
        break missingId;
      }

      id = R.id.rvFileType;
      RecyclerView rvFileType = ViewBindings.findChildViewById(rootView, id);
      if (rvFileType == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new ActivityFileSearchBinding((LinearLayout) rootView, etSearch, ivBack, recyclerView,
          rlTopInput, rvFileType, searchIcon);
    }
    // Reached only through a break, so id is the first missing view. For example, a layout lacking
    // rvFileType reports that name even if searchIcon is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
