/*
 * Gives typed access to the pop_cookies_enable layout, whose root is a ConstraintLayout that
 * contains a separate CardView. inflate builds the tree and hands its root to bind. bind looks up
 * the seven child ids in order and passes them to the constructor. An absent id stops bind with an
 * exception that names that id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopCookiesEnableBinding implements ViewBinding {
  /**
   * The bound tree's root, cast from the View given to bind. It is distinct from the cardView
   * field, which is a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under bottom_space is accepted here.
   */
  @NonNull
  public final View bottomSpace;

  /**
   * A child CardView located by id under the root; it is not the root itself.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clEnabledExcludingThirdParty;

  @NonNull
  public final TextView tvDisabled;

  @NonNull
  public final TextView tvEnabled;

  @NonNull
  public final TextView tvEnabledExcludingThirdParty;

  @NonNull
  public final TextView tvExcludingTip;

  /**
   * Performs no validation; bind supplies non-null views, and any other caller must do the same.
   */
  public PopCookiesEnableBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpace,
      @NonNull CardView cardView, @NonNull ConstraintLayout clEnabledExcludingThirdParty,
      @NonNull TextView tvDisabled, @NonNull TextView tvEnabled,
      @NonNull TextView tvEnabledExcludingThirdParty, @NonNull TextView tvExcludingTip) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.cardView = cardView;
    this.clEnabledExcludingThirdParty = clEnabledExcludingThirdParty;
    this.tvDisabled = tvDisabled;
    this.tvEnabled = tvEnabled;
    this.tvEnabledExcludingThirdParty = tvEnabledExcludingThirdParty;
    this.tvExcludingTip = tvExcludingTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCookiesEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root layout params suited to parent.
   * Attaching happens afterwards through addView when requested.
   */
  @NonNull
  public static PopCookiesEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_cookies_enable, parent, false);
    // When this flag is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow constructor order, and only the first absent id is reported. If tvEnabled is
   * absent, bottom_space, cardView, clEnabledExcludingThirdParty and tvDisabled were found, and
   * the last two ids are never checked.
   */
  @NonNull
  public static PopCookiesEnableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_space;
      // findChildViewById searches below rootView. A view with a matching id but a type that
      // cannot be cast to the local's type throws ClassCastException rather than returning null.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clEnabledExcludingThirdParty;
      ConstraintLayout clEnabledExcludingThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (clEnabledExcludingThirdParty == null) {
        break missingId;
      }

      id = R.id.tvDisabled;
      TextView tvDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabled == null) {
        break missingId;
      }

      id = R.id.tvEnabled;
      TextView tvEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = R.id.tv_enabled_excluding_third_party;
      TextView tvEnabledExcludingThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvEnabledExcludingThirdParty == null) {
        break missingId;
      }

      id = R.id.tv_excluding_tip;
      TextView tvExcludingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExcludingTip == null) {
        break missingId;
      }

      // Runs only when every lookup succeeds; a root that is not a ConstraintLayout then fails at
      // this cast.
      return new PopCookiesEnableBinding((ConstraintLayout) rootView, bottomSpace, cardView,
          clEnabledExcludingThirdParty, tvDisabled, tvEnabled, tvEnabledExcludingThirdParty,
          tvExcludingTip);
    }
    // The name comes from the id of the lookup that failed, so the exception message points to
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
