/*
 * Binds the pop_exit_clear_data layout, a CardView root with nine ConstraintLayouts, one ImageView
 * and eleven TextViews, so callers can reach each one by field instead of by id. inflate creates
 * the tree and passes it to bind, which resolves the twenty-one children one at a time in a fixed
 * order. It builds the binding only when every lookup succeeds and otherwise throws, naming the
 * first id not found. The constructor just stores its twenty-two arguments, and all fields are
 * final, so one binding describes one inflated tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopExitClearDataBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Each ConstraintLayout field is looked up by an id spelled exactly like the field, unlike
   * several of the TextView fields below.
   */
  @NonNull
  public final ConstraintLayout clBrowsingHistory;

  @NonNull
  public final ConstraintLayout clCacheImagesAndFiles;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clCookies;

  @NonNull
  public final ConstraintLayout clOpenTabs;

  @NonNull
  public final ConstraintLayout clRecentlyPlayed;

  @NonNull
  public final ConstraintLayout clRecentlySearch;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clSitePermissions;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Bound to the id tv_browser_history, not tvBrowserHistory. tvCacheImages, tvCookies,
   * tvRecentlyPlayed, tvRecentlySearch and tvSitePermissions follow the same snake_case pattern,
   * so renaming those ids in the layout means changing their lookups in bind.
   */
  @NonNull
  public final TextView tvBrowserHistory;

  @NonNull
  public final TextView tvCacheImages;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvCookies;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvOpenTabs;

  @NonNull
  public final TextView tvRecentlyPlayed;

  @NonNull
  public final TextView tvRecentlySearch;

  @NonNull
  public final TextView tvSitePermissions;

  @NonNull
  public final TextView tvTitle;

  /**
   * All twenty-two parameters are positional, and many share a type: nine ConstraintLayouts and
   * eleven TextViews. The call at the end of bind must list them in this exact order, because
   * swapping two of the same type compiles and silently attaches each field to the other view.
   */
  public PopExitClearDataBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBrowsingHistory,
      @NonNull ConstraintLayout clCacheImagesAndFiles, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clCookies, @NonNull ConstraintLayout clOpenTabs,
      @NonNull ConstraintLayout clRecentlyPlayed, @NonNull ConstraintLayout clRecentlySearch,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clSitePermissions,
      @NonNull ImageView ivSetting, @NonNull TextView tvBrowserHistory,
      @NonNull TextView tvCacheImages, @NonNull TextView tvCancel,
      @NonNull TextView tvContentTitle, @NonNull TextView tvCookies, @NonNull TextView tvExit,
      @NonNull TextView tvOpenTabs, @NonNull TextView tvRecentlyPlayed,
      @NonNull TextView tvRecentlySearch, @NonNull TextView tvSitePermissions,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBrowsingHistory = clBrowsingHistory;
    this.clCacheImagesAndFiles = clCacheImagesAndFiles;
    this.clContent = clContent;
    this.clCookies = clCookies;
    this.clOpenTabs = clOpenTabs;
    this.clRecentlyPlayed = clRecentlyPlayed;
    this.clRecentlySearch = clRecentlySearch;
    this.clSetting = clSetting;
    this.clSitePermissions = clSitePermissions;
    this.ivSetting = ivSetting;
    this.tvBrowserHistory = tvBrowserHistory;
    this.tvCacheImages = tvCacheImages;
    this.tvCancel = tvCancel;
    this.tvContentTitle = tvContentTitle;
    this.tvCookies = tvCookies;
    this.tvExit = tvExit;
    this.tvOpenTabs = tvOpenTabs;
    this.tvRecentlyPlayed = tvRecentlyPlayed;
    this.tvRecentlySearch = tvRecentlySearch;
    this.tvSitePermissions = tvSitePermissions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopExitClearDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopExitClearDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater apply the root's layout params
    // as parent would. The root is then added explicitly only when the caller asks.
    View root = inflater.inflate(R.layout.pop_exit_clear_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopExitClearDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups follow the field order: the nine ConstraintLayouts, then ivSetting, then the
      // TextViews. That order decides which id the exception reports when more than one view is
      // missing.
      id = R.id.clBrowsingHistory;
      ConstraintLayout clBrowsingHistory = ViewBindings.findChildViewById(rootView, id);
      if (clBrowsingHistory == null) {
        break missingId;
      }

      id = R.id.clCacheImagesAndFiles;
      ConstraintLayout clCacheImagesAndFiles = ViewBindings.findChildViewById(rootView, id);
      if (clCacheImagesAndFiles == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clCookies;
      ConstraintLayout clCookies = ViewBindings.findChildViewById(rootView, id);
      if (clCookies == null) {
        break missingId;
      }

      id = R.id.clOpenTabs;
      ConstraintLayout clOpenTabs = ViewBindings.findChildViewById(rootView, id);
      if (clOpenTabs == null) {
        break missingId;
      }

      id = R.id.clRecentlyPlayed;
      ConstraintLayout clRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (clRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.clRecentlySearch;
      ConstraintLayout clRecentlySearch = ViewBindings.findChildViewById(rootView, id);
      if (clRecentlySearch == null) {
        break missingId;
      }

      id = R.id.clSetting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.clSitePermissions;
      ConstraintLayout clSitePermissions = ViewBindings.findChildViewById(rootView, id);
      if (clSitePermissions == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // The id name differs from the local variable name here. The lookup only succeeds if the
      // layout declares exactly tv_browser_history, whatever the field is called.
      id = R.id.tv_browser_history;
      TextView tvBrowserHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserHistory == null) {
        break missingId;
      }

      id = R.id.tv_cache_images;
      TextView tvCacheImages = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheImages == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_cookies;
      TextView tvCookies = ViewBindings.findChildViewById(rootView, id);
      if (tvCookies == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvOpenTabs;
      TextView tvOpenTabs = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTabs == null) {
        break missingId;
      }

      id = R.id.tv_recently_played;
      TextView tvRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.tv_recently_search;
      TextView tvRecentlySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlySearch == null) {
        break missingId;
      }

      id = R.id.tv_site_permissions;
      TextView tvSitePermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvSitePermissions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is no longer a CardView. The
      // argument list mirrors the constructor's parameter order one for one.
      return new PopExitClearDataBinding((CardView) rootView, clBrowsingHistory,
          clCacheImagesAndFiles, clContent, clCookies, clOpenTabs, clRecentlyPlayed, clRecentlySearch,
          clSetting, clSitePermissions, ivSetting, tvBrowserHistory, tvCacheImages, tvCancel,
          tvContentTitle, tvCookies, tvExit, tvOpenTabs, tvRecentlyPlayed, tvRecentlySearch,
          tvSitePermissions, tvTitle);
    }
    // Example: if the layout lost both tv_cookies and tvExit, id stops at R.id.tv_cookies because
    // it is checked first, and the message gives that resource name. tvExit is only reported once
    // tv_cookies is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
