/*
 * Gives typed access to the views of the pop_browser_more layout, so callers reach each view
 * without looking up its id again. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up every required child id in a fixed order and passes all of the views to the
 * constructor. Every field is final and set once, so a binding stays tied to the one tree it was
 * built from. A root that is not a CardView, or a tree lacking any looked-up id, makes bind throw
 * instead of returning a partly filled binding.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.CustomSwitch;
import com.fs.xdm.R;

/**
 * Meets the ViewBinding contract by returning the root CardView from getRoot, and exposes every
 * child view as a public field rather than through getters.
 */
public final class PopBrowserMoreBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to CardView, so getRoot returns the exact root that was
   * inflated or passed in.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView iconBackgroundPlay;

  @NonNull
  public final ImageView ivAddBookmark;

  @NonNull
  public final ImageView ivAddTo;

  @NonNull
  public final ImageView ivFindInPage;

  @NonNull
  public final ImageView ivLastShareIcon;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSaveAsPdf;

  @NonNull
  public final ImageView ivSetAsDefaultBrowser;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final ConstraintLayout ltAddBookmark;

  @NonNull
  public final ConstraintLayout ltAddTo;

  @NonNull
  public final ConstraintLayout ltBackgroundPlay;

  @NonNull
  public final ConstraintLayout ltFindInPage;

  @NonNull
  public final ConstraintLayout ltRefresh;

  @NonNull
  public final ConstraintLayout ltSaveAsPDF;

  @NonNull
  public final ConstraintLayout ltSetAsDefaultBrowser;

  @NonNull
  public final ConstraintLayout ltShare;

  @NonNull
  public final ConstraintLayout ltTranslate;

  /**
   * Declared as CustomSwitch, so a view under this id with another class makes bind throw
   * ClassCastException rather than report the view as absent.
   */
  @NonNull
  public final CustomSwitch swBackgroundPlay;

  @NonNull
  public final TextView tvBookmark;

  /**
   * Stores the references unchecked, because the null checks live in bind; code calling this
   * constructor directly must supply non-null views itself.
   */
  public PopBrowserMoreBinding(@NonNull CardView rootView, @NonNull ImageView iconBackgroundPlay,
      @NonNull ImageView ivAddBookmark, @NonNull ImageView ivAddTo,
      @NonNull ImageView ivFindInPage, @NonNull ImageView ivLastShareIcon,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivSaveAsPdf,
      @NonNull ImageView ivSetAsDefaultBrowser, @NonNull ImageView ivShare,
      @NonNull ImageView ivTranslate, @NonNull ConstraintLayout ltAddBookmark,
      @NonNull ConstraintLayout ltAddTo, @NonNull ConstraintLayout ltBackgroundPlay,
      @NonNull ConstraintLayout ltFindInPage, @NonNull ConstraintLayout ltRefresh,
      @NonNull ConstraintLayout ltSaveAsPDF, @NonNull ConstraintLayout ltSetAsDefaultBrowser,
      @NonNull ConstraintLayout ltShare, @NonNull ConstraintLayout ltTranslate,
      @NonNull CustomSwitch swBackgroundPlay, @NonNull TextView tvBookmark) {
    this.rootView = rootView;
    this.iconBackgroundPlay = iconBackgroundPlay;
    this.ivAddBookmark = ivAddBookmark;
    this.ivAddTo = ivAddTo;
    this.ivFindInPage = ivFindInPage;
    this.ivLastShareIcon = ivLastShareIcon;
    this.ivRefresh = ivRefresh;
    this.ivSaveAsPdf = ivSaveAsPdf;
    this.ivSetAsDefaultBrowser = ivSetAsDefaultBrowser;
    this.ivShare = ivShare;
    this.ivTranslate = ivTranslate;
    this.ltAddBookmark = ltAddBookmark;
    this.ltAddTo = ltAddTo;
    this.ltBackgroundPlay = ltBackgroundPlay;
    this.ltFindInPage = ltFindInPage;
    this.ltRefresh = ltRefresh;
    this.ltSaveAsPDF = ltSaveAsPDF;
    this.ltSetAsDefaultBrowser = ltSetAsDefaultBrowser;
    this.ltShare = ltShare;
    this.ltTranslate = ltTranslate;
    this.swBackgroundPlay = swBackgroundPlay;
    this.tvBookmark = tvBookmark;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root receives no LayoutParams from a container and stays detached.
   */
  @NonNull
  public static PopBrowserMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate with attachToRoot false lets the inflater build the root's layout
   * params from parent without attaching it. The attach, if asked for, is a separate addView.
   */
  @NonNull
  public static PopBrowserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_browser_more, parent, false);
    // parent is dereferenced here, so when attachToParent is true it must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first lookup that returns null and reports only that id. For example, if
   * iv_add_to is absent, id still holds R.id.iv_add_to when the block is left, and the later ids
   * are never tried.
   */
  @NonNull
  public static PopBrowserMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches beneath rootView, not rootView itself. Its result
      // is cast to the local's declared type.
      id = R.id.iconBackgroundPlay;
      ImageView iconBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.iv_add_bookmark;
      ImageView ivAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBookmark == null) {
        break missingId;
      }

      id = R.id.iv_add_to;
      ImageView ivAddTo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTo == null) {
        break missingId;
      }

      id = R.id.iv_find_in_page;
      ImageView ivFindInPage = ViewBindings.findChildViewById(rootView, id);
      if (ivFindInPage == null) {
        break missingId;
      }

      id = R.id.iv_last_share_icon;
      ImageView ivLastShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLastShareIcon == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_save_as_pdf;
      ImageView ivSaveAsPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveAsPdf == null) {
        break missingId;
      }

      id = R.id.iv_set_as_default_browser;
      ImageView ivSetAsDefaultBrowser = ViewBindings.findChildViewById(rootView, id);
      if (ivSetAsDefaultBrowser == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_translate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.ltAddBookmark;
      ConstraintLayout ltAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ltAddBookmark == null) {
        break missingId;
      }

      id = R.id.ltAddTo;
      ConstraintLayout ltAddTo = ViewBindings.findChildViewById(rootView, id);
      if (ltAddTo == null) {
        break missingId;
      }

      id = R.id.ltBackgroundPlay;
      ConstraintLayout ltBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (ltBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.ltFindInPage;
      ConstraintLayout ltFindInPage = ViewBindings.findChildViewById(rootView, id);
      if (ltFindInPage == null) {
        break missingId;
      }

      id = R.id.ltRefresh;
      ConstraintLayout ltRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ltRefresh == null) {
        break missingId;
      }

      id = R.id.ltSaveAsPDF;
      ConstraintLayout ltSaveAsPDF = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveAsPDF == null) {
        break missingId;
      }

      id = R.id.ltSetAsDefaultBrowser;
      ConstraintLayout ltSetAsDefaultBrowser = ViewBindings.findChildViewById(rootView, id);
      if (ltSetAsDefaultBrowser == null) {
        break missingId;
      }

      id = R.id.ltShare;
      ConstraintLayout ltShare = ViewBindings.findChildViewById(rootView, id);
      if (ltShare == null) {
        break missingId;
      }

      id = R.id.ltTranslate;
      ConstraintLayout ltTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ltTranslate == null) {
        break missingId;
      }

      id = R.id.swBackgroundPlay;
      CustomSwitch swBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (swBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.tv_bookmark;
      TextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root cast comes last, so a root that
      // is not a CardView fails only after every child has been found.
      return new PopBrowserMoreBinding((CardView) rootView, iconBackgroundPlay, ivAddBookmark,
          ivAddTo, ivFindInPage, ivLastShareIcon, ivRefresh, ivSaveAsPdf, ivSetAsDefaultBrowser,
          ivShare, ivTranslate, ltAddBookmark, ltAddTo, ltBackgroundPlay, ltFindInPage, ltRefresh,
          ltSaveAsPDF, ltSetAsDefaultBrowser, ltShare, ltTranslate, swBackgroundPlay, tvBookmark);
    }
    // Only a break reaches here, so id is the id of the failing lookup. getResourceName gives its
    // package:type/entry name, so an absent iv_share yields a message ending in id/iv_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never holds a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
