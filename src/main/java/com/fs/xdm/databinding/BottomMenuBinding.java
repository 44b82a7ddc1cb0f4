/*
 * Binds the bottom_menu layout to typed references: a ConstraintLayout root with 35 required
 * children, made up of text entries, icons, row containers and toggles. Both inflate overloads
 * funnel into bind. bind resolves every child by id in field order and builds the binding only
 * when all are present. The first absent id stops the walk and becomes the exception message. The
 * fields are final and set once by the constructor, so the binding stays a fixed snapshot of the
 * views found at bind time.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.CustomSwitch;
import com.fs.xdm.R;

/**
 * Holds 36 view references: the root, 4 TextViews, 14 ImageViews, 11 child ConstraintLayouts, 5
 * CustomSwitches and 1 platform Switch.
 */
public final class BottomMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookmarks;

  @NonNull
  public final TextView downloads;

  @NonNull
  public final TextView files;

  @NonNull
  public final TextView history;

  /**
   * Fourteen ImageView fields start here, one per lookup in bind. For ivIncognito, ivQuitApp and
   * ivSettings the layout ids are snake_case (iv_incognito, iv_quit_app, iv_settings), so renaming
   * a field alone does not change which view is found.
   */
  @NonNull
  public final ImageView ivAdblocker;

  @NonNull
  public final ImageView ivDesktopMode;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivIncognito;

  @NonNull
  public final ImageView ivNightMode;

  @NonNull
  public final ImageView ivOfflinePages;

  @NonNull
  public final ImageView ivQuitApp;

  @NonNull
  public final ImageView ivRecentlyPlayed;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivTextOnly;

  @NonNull
  public final ImageView ivTransfer;

  @NonNull
  public final ImageView ivVpn;

  /**
   * layoutTop is found through the id layout_top. The other ConstraintLayout fields down to ltVpn
   * use ids identical to their names.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout llDownloads;

  @NonNull
  public final ConstraintLayout ltAdblocker;

  @NonNull
  public final ConstraintLayout ltDesktopMode;

  @NonNull
  public final ConstraintLayout ltFullscreen;

  @NonNull
  public final ConstraintLayout ltNightMode;

  @NonNull
  public final ConstraintLayout ltOfflinePages;

  @NonNull
  public final ConstraintLayout ltRecentlyPlayed;

  @NonNull
  public final ConstraintLayout ltTextOnly;

  @NonNull
  public final ConstraintLayout ltTransfer;

  @NonNull
  public final ConstraintLayout ltVpn;

  /**
   * Five of the six toggles are CustomSwitch. swNightMode alone is a platform Switch, so its
   * layout element must stay of that type.
   */
  @NonNull
  public final CustomSwitch swAdblocker;

  @NonNull
  public final CustomSwitch swDesktopMode;

  @NonNull
  public final CustomSwitch swFullscreen;

  @NonNull
  public final Switch swNightMode;

  @NonNull
  public final CustomSwitch swTextOnly;

  @NonNull
  public final CustomSwitch swVPN;

  /**
   * The constructor does no null or type checks of its own. bind is what guarantees every argument
   * was actually found, so calling this directly skips that guarantee.
   */
  public BottomMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookmarks,
      @NonNull TextView downloads, @NonNull TextView files, @NonNull TextView history,
      @NonNull ImageView ivAdblocker, @NonNull ImageView ivDesktopMode, @NonNull ImageView ivDot,
      @NonNull ImageView ivDownload, @NonNull ImageView ivFullscreen, @NonNull ImageView ivIncognito,
      @NonNull ImageView ivNightMode, @NonNull ImageView ivOfflinePages,
      @NonNull ImageView ivQuitApp, @NonNull ImageView ivRecentlyPlayed,
      @NonNull ImageView ivSettings, @NonNull ImageView ivTextOnly, @NonNull ImageView ivTransfer,
      @NonNull ImageView ivVpn, @NonNull ConstraintLayout layoutTop,
      @NonNull ConstraintLayout llDownloads, @NonNull ConstraintLayout ltAdblocker,
      @NonNull ConstraintLayout ltDesktopMode, @NonNull ConstraintLayout ltFullscreen,
      @NonNull ConstraintLayout ltNightMode, @NonNull ConstraintLayout ltOfflinePages,
      @NonNull ConstraintLayout ltRecentlyPlayed, @NonNull ConstraintLayout ltTextOnly,
      @NonNull ConstraintLayout ltTransfer, @NonNull ConstraintLayout ltVpn,
      @NonNull CustomSwitch swAdblocker, @NonNull CustomSwitch swDesktopMode,
      @NonNull CustomSwitch swFullscreen, @NonNull Switch swNightMode,
      @NonNull CustomSwitch swTextOnly, @NonNull CustomSwitch swVPN) {
    this.rootView = rootView;
    this.bookmarks = bookmarks;
    this.downloads = downloads;
    this.files = files;
    this.history = history;
    this.ivAdblocker = ivAdblocker;
    this.ivDesktopMode = ivDesktopMode;
    this.ivDot = ivDot;
    this.ivDownload = ivDownload;
    this.ivFullscreen = ivFullscreen;
    this.ivIncognito = ivIncognito;
    this.ivNightMode = ivNightMode;
    this.ivOfflinePages = ivOfflinePages;
    this.ivQuitApp = ivQuitApp;
    this.ivRecentlyPlayed = ivRecentlyPlayed;
    this.ivSettings = ivSettings;
    this.ivTextOnly = ivTextOnly;
    this.ivTransfer = ivTransfer;
    this.ivVpn = ivVpn;
    this.layoutTop = layoutTop;
    this.llDownloads = llDownloads;
    this.ltAdblocker = ltAdblocker;
    this.ltDesktopMode = ltDesktopMode;
    this.ltFullscreen = ltFullscreen;
    this.ltNightMode = ltNightMode;
    this.ltOfflinePages = ltOfflinePages;
    this.ltRecentlyPlayed = ltRecentlyPlayed;
    this.ltTextOnly = ltTextOnly;
    this.ltTransfer = ltTransfer;
    this.ltVpn = ltVpn;
    this.swAdblocker = swAdblocker;
    this.swDesktopMode = swDesktopMode;
    this.swFullscreen = swFullscreen;
    this.swNightMode = swNightMode;
    this.swTextOnly = swTextOnly;
    this.swVPN = swVPN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That is the view bind then searches.
    View root = inflater.inflate(R.layout.bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labelled block. id still holds the value assigned
    // just before, so the message names the first missing view, not all of them.
    missingId: {
      id = R.id.bookmarks;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // of the wrong type under this id throws ClassCastException rather than the missing-id
      // exception.
      TextView bookmarks = ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.downloads;
      TextView downloads = ViewBindings.findChildViewById(rootView, id);
      if (downloads == null) {
        break missingId;
      }

      id = R.id.files;
      TextView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.ivAdblocker;
      ImageView ivAdblocker = ViewBindings.findChildViewById(rootView, id);
      if (ivAdblocker == null) {
        break missingId;
      }

      id = R.id.ivDesktopMode;
      ImageView ivDesktopMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDesktopMode == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivFullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      // The id here is iv_incognito while the field is ivIncognito. Both sides must change
      // together if the layout id is renamed.
      id = R.id.iv_incognito;
      ImageView ivIncognito = ViewBindings.findChildViewById(rootView, id);
      if (ivIncognito == null) {
        break missingId;
      }

      id = R.id.ivNightMode;
      ImageView ivNightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivNightMode == null) {
        break missingId;
      }

      id = R.id.ivOfflinePages;
      ImageView ivOfflinePages = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflinePages == null) {
        break missingId;
      }

      // iv_quit_app feeds the field ivQuitApp, another snake_case id behind a camelCase field.
      id = R.id.iv_quit_app;
      ImageView ivQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (ivQuitApp == null) {
        break missingId;
      }

      id = R.id.ivRecentlyPlayed;
      ImageView ivRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentlyPlayed == null) {
        break missingId;
      }

      // iv_settings feeds ivSettings, with the same naming split as above.
      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivTextOnly;
      ImageView ivTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (ivTextOnly == null) {
        break missingId;
      }

      id = R.id.ivTransfer;
      ImageView ivTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfer == null) {
        break missingId;
      }

      id = R.id.ivVpn;
      ImageView ivVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivVpn == null) {
        break missingId;
      }

      // layout_top feeds layoutTop, the only ConstraintLayout child whose id differs from its
      // field name.
      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llDownloads;
      ConstraintLayout llDownloads = ViewBindings.findChildViewById(rootView, id);
      if (llDownloads == null) {
        break missingId;
      }

      id = R.id.ltAdblocker;
      ConstraintLayout ltAdblocker = ViewBindings.findChildViewById(rootView, id);
      if (ltAdblocker == null) {
        break missingId;
      }

      id = R.id.ltDesktopMode;
      ConstraintLayout ltDesktopMode = ViewBindings.findChildViewById(rootView, id);
      if (ltDesktopMode == null) {
        break missingId;
      }

      id = R.id.ltFullscreen;
      ConstraintLayout ltFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ltFullscreen == null) {
        break missingId;
      }

      id = R.id.ltNightMode;
      ConstraintLayout ltNightMode = ViewBindings.findChildViewById(rootView, id);
      if (ltNightMode == null) {
        break missingId;
      }

      id = R.id.ltOfflinePages;
      ConstraintLayout ltOfflinePages = ViewBindings.findChildViewById(rootView, id);
      if (ltOfflinePages == null) {
        break missingId;
      }

      id = R.id.ltRecentlyPlayed;
      ConstraintLayout ltRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (ltRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.ltTextOnly;
      ConstraintLayout ltTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (ltTextOnly == null) {
        break missingId;
      }

      id = R.id.ltTransfer;
      ConstraintLayout ltTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ltTransfer == null) {
        break missingId;
      }

      id = R.id.ltVpn;
      ConstraintLayout ltVpn = ViewBindings.findChildViewById(rootView, id);
      if (ltVpn == null) {
        break missingId;
      }

      // The switch lookups come last, so a layout missing both an icon and a switch reports the
      // icon.
      id = R.id.swAdblocker;
      CustomSwitch swAdblocker = ViewBindings.findChildViewById(rootView, id);
      if (swAdblocker == null) {
        break missingId;
      }

      id = R.id.swDesktopMode;
      CustomSwitch swDesktopMode = ViewBindings.findChildViewById(rootView, id);
      if (swDesktopMode == null) {
        break missingId;
      }

      id = R.id.swFullscreen;
      CustomSwitch swFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (swFullscreen == null) {
        break missingId;
      }

      id = R.id.swNightMode;
      // Typed as the platform Switch. A CustomSwitch here would only pass the cast if CustomSwitch
      // extends Switch.
      Switch swNightMode = ViewBindings.findChildViewById(rootView, id);
      if (swNightMode == null) {
        break missingId;
      }

      id = R.id.swTextOnly;
      CustomSwitch swTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (swTextOnly == null) {
        break missingId;
      }

      id = R.id.swVPN;
      CustomSwitch swVPN = ViewBindings.findChildViewById(rootView, id);
      if (swVPN == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Since most share a type,
      // swapping two of the same type would still compile and silently cross the fields.
      return new BottomMenuBinding((ConstraintLayout) rootView, bookmarks, downloads, files, history,
          ivAdblocker, ivDesktopMode, ivDot, ivDownload, ivFullscreen, ivIncognito, ivNightMode,
          ivOfflinePages, ivQuitApp, ivRecentlyPlayed, ivSettings, ivTextOnly, ivTransfer, ivVpn,
          layoutTop, llDownloads, ltAdblocker, ltDesktopMode, ltFullscreen, ltNightMode,
          ltOfflinePages, ltRecentlyPlayed, ltTextOnly, ltTransfer, ltVpn, swAdblocker,
          swDesktopMode, swFullscreen, swNightMode, swTextOnly, swVPN);
    }
    // getResourceName gives the id in package:type/entry form. If ivVpn were absent, for example,
    // the message would end in id/ivVpn preceded by the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
