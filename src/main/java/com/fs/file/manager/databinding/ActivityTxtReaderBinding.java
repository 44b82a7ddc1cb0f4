/*
 * Declares the typed view fields of the activity_txt_reader layout for the data-binding runtime,
 * which creates a concrete subclass during inflation. The overloads that take no component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or the base bind with this layout's ID, so every route reaches
 * the same layout.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bifan.txtreaderlib.main.TxtReaderView;
import com.fs.file.manager.R;

/**
 * Abstract because the runtime supplies the implementation that resolves the views and handles
 * binding state.
 */
public abstract class ActivityTxtReaderBinding extends ViewDataBinding {
  @NonNull
  public final View bannerLine;

  @NonNull
  public final FrameLayout fileManageBanner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TxtReaderView txtReaderView;

  /**
   * localFieldCount goes to ViewDataBinding and sets how many observable fields the binding can
   * track; each view argument must already be resolved from the inflated tree.
   */
  public ActivityTxtReaderBinding(Object bindingComponent, View root, int localFieldCount,
      View bannerLine, FrameLayout fileManageBanner, ImageView ivBack, ImageView ivMore,
      LinearLayout llContent, LinearLayout topLayout, TextView tvName,
      TxtReaderView txtReaderView) {
    super(bindingComponent, root, localFieldCount);
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.llContent = llContent;
    this.topLayout = topLayout;
    this.tvName = tvName;
    this.txtReaderView = txtReaderView;
  }

  @NonNull
  public static ActivityTxtReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, which may be null if none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTxtReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is not added to any container.
    return ViewDataBinding.<ActivityTxtReaderBinding>inflateInternal(inflater, R.layout.activity_txt_reader, null, false, component);
  }

  @NonNull
  public static ActivityTxtReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTxtReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments are passed straight to the inflater through
    // inflateInternal, so attaching follows LayoutInflater's rules.
    return ViewDataBinding.<ActivityTxtReaderBinding>inflateInternal(inflater, R.layout.activity_txt_reader, root, attachToRoot, component);
  }

  public static ActivityTxtReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTxtReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the runtime which binding to create; the cast assumes it yields an
    // ActivityTxtReaderBinding for that layout.
    return (ActivityTxtReaderBinding)bind(component, view, R.layout.activity_txt_reader);
  }
}
