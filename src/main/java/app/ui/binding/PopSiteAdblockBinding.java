/*
 * Holds typed references to the views of a site panel under a CardView root: five images, one
 * ConstraintLayout, three LinearLayouts and seven TextViews. Either inflate method creates the
 * tree from R.layout.pop_site_adblock and hands its root to bind. bind searches for the sixteen
 * children in declaration order and calls the constructor only when every one is found. A missing
 * child ends the search at once and bind throws with that child's resource name, so no holder is
 * left partly filled.
 */
package app.ui.binding;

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

import com.fennevik.biubiubiu.R;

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
  public final ImageView ivSiteArrow;

  @NonNull
  public final ImageView ivSiteSettings;

  @NonNull
  public final ConstraintLayout llAdBlocked;

  /**
   * Bound from R.id.lt_adblocker. This field and those bound from lt_secure, lt_site_settings,
   * tv_ads_and_trackers and tv_tips carry camelCase names for snake_case ids, so search the layout
   * by the id, not the field name.
   */
  @NonNull
  public final LinearLayout ltAdblocker;

  @NonNull
  public final LinearLayout ltSecure;

  @NonNull
  public final LinearLayout ltSiteSettings;

  @NonNull
  public final TextView tvAdsAndTrackers;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSecure;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSiteTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Assigns the seventeen references without checks; bind is the path that guarantees each one was
   * actually found.
   */
  public PopSiteAdblockBinding(@NonNull CardView rootView, @NonNull ImageView ivAdblock,
      @NonNull ImageView ivArrow, @NonNull ImageView ivSecureStatus,
      @NonNull ImageView ivSiteArrow, @NonNull ImageView ivSiteSettings,
      @NonNull ConstraintLayout llAdBlocked, @NonNull LinearLayout ltAdblocker,
      @NonNull LinearLayout ltSecure, @NonNull LinearLayout ltSiteSettings,
      @NonNull TextView tvAdsAndTrackers, @NonNull TextView tvHost, @NonNull TextView tvNumber,
      @NonNull TextView tvSecure, @NonNull TextView tvSite, @NonNull TextView tvSiteTitle,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivAdblock = ivAdblock;
    this.ivArrow = ivArrow;
    this.ivSecureStatus = ivSecureStatus;
    this.ivSiteArrow = ivSiteArrow;
    this.ivSiteSettings = ivSiteSettings;
    this.llAdBlocked = llAdBlocked;
    this.ltAdblocker = ltAdblocker;
    this.ltSecure = ltSecure;
    this.ltSiteSettings = ltSiteSettings;
    this.tvAdsAndTrackers = tvAdsAndTrackers;
    this.tvHost = tvHost;
    this.tvNumber = tvNumber;
    this.tvSecure = tvSecure;
    this.tvSite = tvSite;
    this.tvSiteTitle = tvSiteTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSiteAdblockBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree; with no parent, the root's XML layout attributes are not
    // applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSiteAdblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent, if given, still provides the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.pop_site_adblock, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSiteAdblockBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // id is overwritten before each search, so a break leaves it naming the child that failed. For
    // example, if tvHost, the eleventh lookup, is missing, the five lookups after it never run and
    // the message names tvHost.
    missingId: {
      id = R.id.ivAdblock;
      // A view of the wrong class under this id fails the cast with ClassCastException instead of
      // reaching the missing-view message.
      ImageView ivAdblock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdblock == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivSecureStatus;
      ImageView ivSecureStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSecureStatus == null) {
        break missingId;
      }

      id = R.id.ivSiteArrow;
      ImageView ivSiteArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSiteArrow == null) {
        break missingId;
      }

      id = R.id.ivSiteSettings;
      ImageView ivSiteSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSiteSettings == null) {
        break missingId;
      }

      id = R.id.llAdBlocked;
      ConstraintLayout llAdBlocked = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAdBlocked == null) {
        break missingId;
      }

      // Snake_case id mapped onto the ltAdblocker field; renaming the id in the layout means
      // changing this constant.
      id = R.id.lt_adblocker;
      LinearLayout ltAdblocker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltAdblocker == null) {
        break missingId;
      }

      id = R.id.lt_secure;
      LinearLayout ltSecure = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltSecure == null) {
        break missingId;
      }

      id = R.id.lt_site_settings;
      LinearLayout ltSiteSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltSiteSettings == null) {
        break missingId;
      }

      id = R.id.tv_ads_and_trackers;
      TextView tvAdsAndTrackers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdsAndTrackers == null) {
        break missingId;
      }

      id = R.id.tvHost;
      TextView tvHost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvSecure;
      TextView tvSecure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecure == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvSiteTitle;
      TextView tvSiteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSiteTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast only here, after all sixteen children are found, so a non-CardView root
      // throws ClassCastException only for an otherwise complete layout.
      return new PopSiteAdblockBinding((CardView) rootView, ivAdblock, ivArrow, ivSecureStatus,
          ivSiteArrow, ivSiteSettings, llAdBlocked, ltAdblocker, ltSecure, ltSiteSettings,
          tvAdsAndTrackers, tvHost, tvNumber, tvSecure, tvSite, tvSiteTitle, tvTips);
    }

    // getResourceName gives the full package:type/entry name of the failed id, so a missing
    // tv_tips yields a message ending in :id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child is reported with this one exception type; only the message tells which
    // view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
