/*
 * Declares the data-binding base for the home_start layout, holding ten views as final fields that
 * a subclass passes in through the constructor. The bind and inflate overloads without a component
 * argument fill in DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one. Those overloads call ViewDataBinding's bind or inflateInternal with the
 * home_start resource id and cast the generic result to this type.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.xdm.R;
import com.youth.banner.Banner;

public abstract class HomeStartBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout frSearchIcon;

  @NonNull
  public final ImageView ivIncognito;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvSearchHome;

  /**
   * Receives the views already located by a subclass. _localFieldCount tells ViewDataBinding how
   * many observable fields it must track for this binding.
   */
  public HomeStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, FrameLayout frSearchIcon, ImageView ivIncognito, ImageView ivLogo,
      ImageView ivScan, LinearLayout llList, RecyclerView rvRecommend, ImageView searchIcon,
      ConstraintLayout topLayout, TextView tvSearchHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.frSearchIcon = frSearchIcon;
    this.ivIncognito = ivIncognito;
    this.ivLogo = ivLogo;
    this.ivScan = ivScan;
    this.llList = llList;
    this.rvRecommend = rvRecommend;
    this.searchIcon = searchIcon;
    this.topLayout = topLayout;
    this.tvSearchHome = tvSearchHome;
  }

  public static HomeStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing R.layout.home_start lets the data-binding library choose the binding class
    // registered for that layout, and the result is cast to this type.
    return (HomeStartBinding)bind(component, view, R.layout.home_start);
  }

  @Deprecated
  @NonNull
  public static HomeStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates home_start under root, attaching it only when attachToRoot is true,
    // and binds the result as bind does.
    return (HomeStartBinding)inflateInternal(inflater, R.layout.home_start, root, attachToRoot, component);
  }

  @NonNull
  public static HomeStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached view with no parent layout params, bound with the
    // given component.
    return (HomeStartBinding)inflateInternal(inflater, R.layout.home_start, null, false, component);
  }
}
