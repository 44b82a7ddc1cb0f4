/*
 * Binds the transfer screen layout, keeping typed references to back and menu ImageViews, two
 * LinearLayoutCompat containers, cancel, select-all, select-count and title TextViews, a TabLayout
 * and a ViewPager2 under a ConstraintLayout root. inflate creates the view and hands it to bind.
 * bind resolves each child by id in a fixed order and throws a NullPointerException naming the
 * first one missing. contentLayout needs no lookup because bind fills it with the root itself.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quatelin.transfer.R;

public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenuView;

  @NonNull
  public final LinearLayoutCompat llSelectView;

  @NonNull
  public final LinearLayoutCompat llToolbar;

  /**
   * Always the same object as rootView, because bind assigns the cast root here instead of a
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the references without checks; bind is the path that ensures each one was found.
   */
  public FragmentTransferBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMenuView, @NonNull LinearLayoutCompat llSelectView,
      @NonNull LinearLayoutCompat llToolbar, @NonNull ConstraintLayout contentLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView tvCancel, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectCount, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMenuView = ivMenuView;
    this.llSelectView = llSelectView;
    this.llToolbar = llToolbar;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false but a real parent gives the root LayoutParams built from parent while
    // returning the root itself; it is added by hand below if requested.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and only the first missing id is reported. rootView must be a
   * ConstraintLayout, because it is cast twice below.
   */
  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMenuView;
      ImageView ivMenuView = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuView == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat llSelectView = ViewBindings.findChildViewById(rootView, id);
      if (llSelectView == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      // Nothing is looked up here, so id still holds the previous value, which does no harm
      // because every break follows a fresh assignment. A root of another type throws
      // ClassCastException here before the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; contentLayout and the first argument are the
      // same cast root.
      return new FragmentTransferBinding((ConstraintLayout) rootView, ivBack, ivMenuView, llSelectView, llToolbar, contentLayout, tabLayout, tvCancel, tvSelectAll, tvSelectCount, tvTitle, viewPager);
    }
    // Converts the numeric id to its "package:type/entry" resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
