package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quatelin.cloud.R;
import com.quatelin.cloud.media.fastscroll.DateSelectView;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.TransferPortalView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import annotations.NotNullable;
import annotations.Nullable2;
import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Holds every view of the activity_cloud_media layout that this screen needs. bind fails as soon
 * as any of them is missing, so every field below is set and is never null.
 */
public final class CloudMediaBinding implements RootBinding {
  @NotNullable
  public final ConstraintLayout rootLayout;

  @NotNullable
  public final DateSelectView dateSelectView;

  @NotNullable
  public final ConstraintLayout emptyDataLayout;

  @NotNullable
  public final FrameLayout flSearchImg;

  @NotNullable
  public final CoordinatorLayout hasDataLayout;

  @NotNullable
  public final ImageView ivBack;

  @NotNullable
  public final ImageView ivBarMenu;

  @NotNullable
  public final ImageView ivBarSearch;

  @NotNullable
  public final ImageView ivMediaFilter;

  @NotNullable
  public final AppBarLayout layoutAppBar;

  @NotNullable
  public final LinearLayoutCompat llBarLayout;

  @NotNullable
  public final SmartRefreshLayout llRefresh;

  @NotNullable
  public final LinearLayoutCompat llSelectView;

  @NotNullable
  public final LinearLayoutCompat llToolbar;

  /**
   * This is a nested binding built from the included menu layout, not a raw view, so its own bind
   * rules also apply to that subtree.
   */
  @NotNullable
  public final FileMenuActionBinding menuActionView;

  @NotNullable
  public final ConstraintLayout menuActionViewAudioRecent;

  @NotNullable
  public final TabLayout tabLayout;

  @NotNullable
  public final TransferPortalView transferView;

  @NotNullable
  public final TextView tvCancel;

  @NotNullable
  public final TextView tvDeletePlayRecord;

  @NotNullable
  public final TextView tvNoRecord;

  @NotNullable
  public final CornerTextView tvSearchType;

  @NotNullable
  public final TextView tvSelectAll;

  @NotNullable
  public final TextView tvSelectCount;

  @NotNullable
  public final TextView tvTitle;

  @NotNullable
  public final CornerTextView tvUploadMedia;

  @NotNullable
  public final ViewPager2 viewPager;

  public CloudMediaBinding(@NotNullable ConstraintLayout rootView,
      @NotNullable DateSelectView dateSelectView,
      @NotNullable ConstraintLayout emptyDataLayout,
      @NotNullable FrameLayout flSearchImg, @NotNullable CoordinatorLayout hasDataLayout,
      @NotNullable ImageView ivBack, @NotNullable ImageView ivBarMenu,
      @NotNullable ImageView ivBarSearch, @NotNullable ImageView ivMediaFilter,
      @NotNullable AppBarLayout layoutAppBar, @NotNullable LinearLayoutCompat llBarLayout,
      @NotNullable SmartRefreshLayout llRefresh,
      @NotNullable LinearLayoutCompat llSelectView,
      @NotNullable LinearLayoutCompat llToolbar, @NotNullable FileMenuActionBinding menuActionView,
      @NotNullable ConstraintLayout menuActionViewAudioRecent,
      @NotNullable TabLayout tabLayout, @NotNullable TransferPortalView transferView,
      @NotNullable TextView tvCancel, @NotNullable TextView tvDeletePlayRecord,
      @NotNullable TextView tvNoRecord, @NotNullable CornerTextView tvSearchType,
      @NotNullable TextView tvSelectAll, @NotNullable TextView tvSelectCount,
      @NotNullable TextView tvTitle, @NotNullable CornerTextView tvUploadMedia,
      @NotNullable ViewPager2 viewPager) {
    // Assigns fields only. The views are already inflated and attached, and this constructor makes
    // no checks of its own.
    this.rootLayout = rootView;
    this.dateSelectView = dateSelectView;
    this.emptyDataLayout = emptyDataLayout;
    this.flSearchImg = flSearchImg;
    this.hasDataLayout = hasDataLayout;
    this.ivBack = ivBack;
    this.ivBarMenu = ivBarMenu;
    this.ivBarSearch = ivBarSearch;
    this.ivMediaFilter = ivMediaFilter;
    this.layoutAppBar = layoutAppBar;
    this.llBarLayout = llBarLayout;
    this.llRefresh = llRefresh;
    this.llSelectView = llSelectView;
    this.llToolbar = llToolbar;
    this.menuActionView = menuActionView;
    this.menuActionViewAudioRecent = menuActionViewAudioRecent;
    this.tabLayout = tabLayout;
    this.transferView = transferView;
    this.tvCancel = tvCancel;
    this.tvDeletePlayRecord = tvDeletePlayRecord;
    this.tvNoRecord = tvNoRecord;
    this.tvSearchType = tvSearchType;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
    this.tvUploadMedia = tvUploadMedia;
    this.viewPager = viewPager;
  }

  @Override
  @NotNullable
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NotNullable
  public static CloudMediaBinding inflate(@NotNullable LayoutInflater inflater) {
    // Inflates with no parent. Layout params from the XML root are not resolved against a parent,
    // so the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NotNullable
  public static CloudMediaBinding inflate(@NotNullable LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when a parent is given. The parent only resolves the root's
    // layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_cloud_media, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNullable
  public static CloudMediaBinding bind(@NotNullable View rootView) {
    // Tracks the id being looked up, so that after a break it names the first view that was not
    // found.
    int id;
    // Each lookup breaks out on null. Reaching the return means that all the views were found. The
    // order of the checks only decides which missing id gets reported first.
    missingId: {
      id = R.id.dateSelectView;
      DateSelectView dateSelectView = (DateSelectView) ChildViews.findById(rootView, id);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.emptyDataLayout;
      ConstraintLayout emptyDataLayout = (ConstraintLayout) ChildViews.findById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.flSearchImg;
      FrameLayout flSearchImg = (FrameLayout) ChildViews.findById(rootView, id);
      if (flSearchImg == null) {
        break missingId;
      }

      id = R.id.hasDataLayout;
      CoordinatorLayout hasDataLayout = (CoordinatorLayout) ChildViews.findById(rootView, id);
      if (hasDataLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ChildViews.findById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBarMenu;
      ImageView ivBarMenu = (ImageView) ChildViews.findById(rootView, id);
      if (ivBarMenu == null) {
        break missingId;
      }

      id = R.id.ivBarSearch;
      ImageView ivBarSearch = (ImageView) ChildViews.findById(rootView, id);
      if (ivBarSearch == null) {
        break missingId;
      }

      id = R.id.ivMediaFilter;
      ImageView ivMediaFilter = (ImageView) ChildViews.findById(rootView, id);
      if (ivMediaFilter == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      AppBarLayout layoutAppBar = (AppBarLayout) ChildViews.findById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.llBarLayout;
      LinearLayoutCompat llBarLayout = (LinearLayoutCompat) ChildViews.findById(rootView, id);
      if (llBarLayout == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      SmartRefreshLayout llRefresh = (SmartRefreshLayout) ChildViews.findById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat llSelectView = (LinearLayoutCompat) ChildViews.findById(rootView, id);
      if (llSelectView == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = (LinearLayoutCompat) ChildViews.findById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      // Kept as a plain View because it is the root of an included layout.
      // FileMenuActionBinding.bind validates its children and may throw on its own.
      View menuActionView = ChildViews.findById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }
      FileMenuActionBinding binding_menuActionView = FileMenuActionBinding.bind(menuActionView);

      id = R.id.menuActionViewAudioRecent;
      ConstraintLayout menuActionViewAudioRecent = (ConstraintLayout) ChildViews.findById(rootView, id);
      if (menuActionViewAudioRecent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ChildViews.findById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.transferView;
      TransferPortalView transferView = (TransferPortalView) ChildViews.findById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ChildViews.findById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDeletePlayRecord;
      TextView tvDeletePlayRecord = (TextView) ChildViews.findById(rootView, id);
      if (tvDeletePlayRecord == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView tvNoRecord = (TextView) ChildViews.findById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tvSearchType;
      CornerTextView tvSearchType = (CornerTextView) ChildViews.findById(rootView, id);
      if (tvSearchType == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = (TextView) ChildViews.findById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = (TextView) ChildViews.findById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ChildViews.findById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadMedia;
      CornerTextView tvUploadMedia = (CornerTextView) ChildViews.findById(rootView, id);
      if (tvUploadMedia == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ChildViews.findById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes that the layout root is a ConstraintLayout. If another view is passed in,
      // this throws ClassCastException, not the missing-view error.
      return new CloudMediaBinding((ConstraintLayout) rootView, dateSelectView, emptyDataLayout,
          flSearchImg, hasDataLayout, ivBack, ivBarMenu, ivBarSearch, ivMediaFilter, layoutAppBar,
          llBarLayout, llRefresh, llSelectView, llToolbar, binding_menuActionView,
          menuActionViewAudioRecent, tabLayout, transferView, tvCancel, tvDeletePlayRecord,
          tvNoRecord, tvSearchType, tvSelectAll, tvSelectCount, tvTitle, tvUploadMedia, viewPager);
    }
    // Reached only through a break. getResourceName gives the full resource name and throws if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with its name in the message, instead of as a null field
    // used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
