/*
 * Holds typed references to the views of the fragment_file_manager_home layout under the
 * data-binding runtime, which builds the concrete subclass. Each overload without a component
 * fetches DataBindingUtil's default component and forwards to the deprecated overload that takes
 * one. That overload inflates or binds through ViewDataBinding using the same layout ID, so every
 * path creates or finds the same view tree.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.file.manager.R;

/**
 * Data binding class for R.layout.fragment_file_manager_home; fields are filled from the inflated layout
 * and are non-null as declared.
 */
public abstract class FragmentDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownloadAnimation;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutDownloadDetail;

  @NonNull
  public final LinearLayout llRecent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvFileType;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final TextView tvDownloadTaskCount;

  @NonNull
  public final TextView tvRecentMore;

  /**
   * Arguments are ordered by field name, not by position in the layout, so a subclass must pass
   * each resolved view in exactly this order.
   */
  public FragmentDownloadBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivBack, ImageView ivDownloadAnimation, ImageView ivSearch,
      LinearLayout layoutDownloadDetail, LinearLayout llRecent, RelativeLayout rlTitle,
      RecyclerView rvFileType, RecyclerView rvRecent, TextView tvDownloadTaskCount,
      TextView tvRecentMore) {
    // The base class receives the root and the observable field count before any view field is
    // assigned.
    super(bindingComponent, root, localFieldCount);
    this.ivBack = ivBack;
    this.ivDownloadAnimation = ivDownloadAnimation;
    this.ivSearch = ivSearch;
    this.layoutDownloadDetail = layoutDownloadDetail;
    this.llRecent = llRecent;
    this.rlTitle = rlTitle;
    this.rvFileType = rvFileType;
    this.rvRecent = rvRecent;
    this.tvDownloadTaskCount = tvDownloadTaskCount;
    this.tvRecentMore = tvRecentMore;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which may be null; that is passed to the deprecated overload as
    // it is.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the root gets no parent-based layout parameters and is
    // not added anywhere.
    return ViewDataBinding.<FragmentDownloadBinding>inflateInternal(inflater, R.layout.fragment_file_manager_home, null, false, component);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to the inflater, so attaching follows LayoutInflater's
    // rules instead of a manual addView.
    return ViewDataBinding.<FragmentDownloadBinding>inflateInternal(inflater, R.layout.fragment_file_manager_home, root, attachToRoot, component);
  }

  public static FragmentDownloadBinding bind(@NonNull View view) {
    // The view must come from fragment_file_manager_home, because the ID passed on below tells the
    // runtime which binding to build.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime returns a FragmentDownloadBinding for this layout ID.
    return (FragmentDownloadBinding)bind(component, view, R.layout.fragment_file_manager_home);
  }
}
