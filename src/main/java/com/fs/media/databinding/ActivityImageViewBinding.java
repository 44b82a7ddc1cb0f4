/*
 * Binds the activity_image_view layout under a FrameLayout root: a ViewPager2, a title bar holding
 * a back image and title text, and an editView bar holding three included items. bind finds the
 * plain views first, then finds each included root by ID and wraps it with
 * ItemImageEditBinding.bind. The three actions thus share one binding type and differ only in
 * which root they wrap. inflate creates the layout and passes its root to bind; bind alone serves
 * a root made elsewhere.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.fs.media.R;

public final class ActivityImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout editView;

  /**
   * edit, share and del each wrap a separate root that must hold its own ivRename and tvRename;
   * their child views are reached through these nested bindings.
   */
  @NonNull
  public final ItemImageEditBinding edit;

  @NonNull
  public final ItemImageEditBinding share;

  @NonNull
  public final ItemImageEditBinding del;

  private ActivityImageViewBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull LinearLayout title, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull LinearLayout editView, @NonNull ItemImageEditBinding edit, @NonNull ItemImageEditBinding share, @NonNull ItemImageEditBinding del) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.title = title;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.editView = editView;
    this.edit = edit;
    this.share = share;
    this.del = del;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params but the inflater does not attach; addView below does the
    // attach and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run viewPager, title, ivBack, tvTitle, editView, edit, share, del; id keeps the last
    // one tried, so a layout missing share but holding every view before it reports id/share.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.editView;
      LinearLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.edit;
      View edit_ = ViewBindings.findChildViewById(rootView, id);
      if (edit_ == null) {
        break missingId;
      }
      // If the included root itself lacks ivRename or tvRename, the nested bind throws its own
      // NullPointerException naming that inner ID, and the outer id is never reported.
      ItemImageEditBinding edit = ItemImageEditBinding.bind(edit_);

      id = R.id.share;
      View share_ = ViewBindings.findChildViewById(rootView, id);
      if (share_ == null) {
        break missingId;
      }
      ItemImageEditBinding share = ItemImageEditBinding.bind(share_);

      id = R.id.del;
      View del_ = ViewBindings.findChildViewById(rootView, id);
      if (del_ == null) {
        break missingId;
      }
      ItemImageEditBinding del = ItemImageEditBinding.bind(del_);

      // Reached only after all eight lookups and three nested binds succeed; a root that is not a
      // FrameLayout throws ClassCastException.
      return new ActivityImageViewBinding((FrameLayout) rootView, viewPager, title, ivBack, tvTitle, editView, edit, share, del);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
