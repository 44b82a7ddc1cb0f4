/*
 * Inflates the pop_site_adblock layout, whose root is a CardView, and holds thirteen required
 * child views from it in final fields: four ImageViews, a ConstraintLayout, two LinearLayouts, a
 * CustomSwitch and five TextViews. inflate creates the tree, optionally adds it to a parent, and
 * always passes the root to bind. bind resolves each id in the fixed order of its lookups and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first id not found.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.CustomSwitch;
import com.fs.xdm.R;

public final class PopSiteAdblockBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivAdblock;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSecureStatus;

  @NonNull
  public final ImageView ivSiteSettings;

  /**
   * Typed as a ConstraintLayout despite its ll prefix, so the view with id llAdBlocked must be a
   * ConstraintLayout or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final ConstraintLayout llAdBlocked;

  @NonNull
  public final LinearLayout ltSecure;

  @NonNull
  public final LinearLayout ltSiteSettings;

  /**
   * Its type comes from com.fs.widget.view, so the view with id swAdblock must be a CustomSwitch.
   */
  @NonNull
  public final CustomSwitch swAdblock;

  @NonNull
  public final TextView tvAdsAndTrackers;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSecure;

  @NonNull
  public final TextView tvTips;

  public PopSiteAdblockBinding(@NonNull CardView rootView, @NonNull ImageView ivAdblock,
      @NonNull ImageView ivArrow, @NonNull ImageView ivSecureStatus,
      @NonNull ImageView ivSiteSettings, @NonNull ConstraintLayout llAdBlocked,
      @NonNull LinearLayout ltSecure, @NonNull LinearLayout ltSiteSettings,
      @NonNull CustomSwitch swAdblock, @NonNull TextView tvAdsAndTrackers, @NonNull TextView tvHost,
      @NonNull TextView tvNumber, @NonNull TextView tvSecure, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivAdblock = ivAdblock;
    this.ivArrow = ivArrow;
    this.ivSecureStatus = ivSecureStatus;
    this.ivSiteSettings = ivSiteSettings;
    this.llAdBlocked = llAdBlocked;
    this.ltSecure = ltSecure;
    this.ltSiteSettings = ltSiteSettings;
    this.swAdblock = swAdblock;
    this.tvAdsAndTrackers = tvAdsAndTrackers;
    this.tvHost = tvHost;
    this.tvNumber = tvNumber;
    this.tvSecure = tvSecure;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSiteAdblockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout_ attributes are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSiteAdblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params are built. Attaching is done by hand, which keeps
    // the CardView as the value passed to bind. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.pop_site_adblock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSiteAdblockBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivAdblock;
      // findChildViewById is generic, so this assignment casts the found view. A view of another
      // type under this id throws ClassCastException rather than taking the missing-id path.
      ImageView ivAdblock = ViewBindings.findChildViewById(rootView, id);
      if (ivAdblock == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivSecureStatus;
      ImageView ivSecureStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSecureStatus == null) {
        break missingId;
      }

      id = R.id.ivSiteSettings;
      ImageView ivSiteSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSiteSettings == null) {
        break missingId;
      }

      id = R.id.llAdBlocked;
      ConstraintLayout llAdBlocked = ViewBindings.findChildViewById(rootView, id);
      if (llAdBlocked == null) {
        break missingId;
      }

      // Snake_case ids such as lt_secure feed camelCase fields. The error message uses the id
      // name, not the field name.
      id = R.id.lt_secure;
      LinearLayout ltSecure = ViewBindings.findChildViewById(rootView, id);
      if (ltSecure == null) {
        break missingId;
      }

      id = R.id.lt_site_settings;
      LinearLayout ltSiteSettings = ViewBindings.findChildViewById(rootView, id);
      if (ltSiteSettings == null) {
        break missingId;
      }

      id = R.id.swAdblock;
      // The found view is cast to CustomSwitch here, so a plain switch under this id fails with a
      // cast error.
      CustomSwitch swAdblock = ViewBindings.findChildViewById(rootView, id);
      if (swAdblock == null) {
        break missingId;
      }

      id = R.id.tv_ads_and_trackers;
      TextView tvAdsAndTrackers = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsAndTrackers == null) {
        break missingId;
      }

      id = R.id.tvHost;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvSecure;
      TextView tvSecure = ViewBindings.findChildViewById(rootView, id);
      if (tvSecure == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; any other root type throws
      // ClassCastException here.
      return new PopSiteAdblockBinding((CardView) rootView, ivAdblock, ivArrow, ivSecureStatus,
          ivSiteSettings, llAdBlocked, ltSecure, ltSiteSettings, swAdblock, tvAdsAndTrackers,
          tvHost, tvNumber, tvSecure, tvTips);
    }
    // Builds the package:type/name form of the failed id, for example ending in id/tv_tips, so the
    // message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
