/*
 * Gives typed access to the pop_connect_secure layout: a LinearLayout and seven TextViews under a
 * CardView root. Both inflate overloads build the tree and pass its root to bind. bind resolves
 * the eight child ids in constructor order and fails on the first one that is absent.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopConnectSecureBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CardView. getRoot returns it with that narrowed type.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout ltBack;

  @NonNull
  public final TextView tvAlgorithm;

  @NonNull
  public final TextView tvCommonName;

  @NonNull
  public final TextView tvCommonNameBy;

  @NonNull
  public final TextView tvExpiresOn;

  @NonNull
  public final TextView tvIssuedOn;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final TextView tvOrganizationBy;

  /**
   * Assigns fields without checking them; bind is the path that guarantees each argument is
   * non-null.
   */
  public PopConnectSecureBinding(@NonNull CardView rootView, @NonNull LinearLayout ltBack,
      @NonNull TextView tvAlgorithm, @NonNull TextView tvCommonName,
      @NonNull TextView tvCommonNameBy, @NonNull TextView tvExpiresOn, @NonNull TextView tvIssuedOn,
      @NonNull TextView tvOrganization, @NonNull TextView tvOrganizationBy) {
    this.rootView = rootView;
    this.ltBack = ltBack;
    this.tvAlgorithm = tvAlgorithm;
    this.tvCommonName = tvCommonName;
    this.tvCommonNameBy = tvCommonNameBy;
    this.tvExpiresOn = tvExpiresOn;
    this.tvIssuedOn = tvIssuedOn;
    this.tvOrganization = tvOrganization;
    this.tvOrganizationBy = tvOrganizationBy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopConnectSecureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to create the root's layout params; the attach is done by addView, and only
   * when attachToParent is true.
   */
  @NonNull
  public static PopConnectSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_connect_secure, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so when a lookup returns null, id names the view
   * that broke the chain. If tvExpiresOn is absent, ltBack through tvCommonNameBy were found, and
   * the three ids after tvExpiresOn are never searched.
   */
  @NonNull
  public static PopConnectSecureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // A view found under lt_back that is not a LinearLayout throws ClassCastException on this
      // assignment instead of yielding null.
      id = R.id.lt_back;
      LinearLayout ltBack = ViewBindings.findChildViewById(rootView, id);
      if (ltBack == null) {
        break missingId;
      }

      id = R.id.tvAlgorithm;
      TextView tvAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithm == null) {
        break missingId;
      }

      id = R.id.tvCommonName;
      TextView tvCommonName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonName == null) {
        break missingId;
      }

      id = R.id.tvCommonNameBy;
      TextView tvCommonNameBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonNameBy == null) {
        break missingId;
      }

      id = R.id.tvExpiresOn;
      TextView tvExpiresOn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiresOn == null) {
        break missingId;
      }

      id = R.id.tvIssuedOn;
      TextView tvIssuedOn = ViewBindings.findChildViewById(rootView, id);
      if (tvIssuedOn == null) {
        break missingId;
      }

      id = R.id.tvOrganization;
      TextView tvOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganization == null) {
        break missingId;
      }

      id = R.id.tvOrganizationBy;
      TextView tvOrganizationBy = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationBy == null) {
        break missingId;
      }

      // Runs only once all eight views are non-null. A root of any class other than CardView fails
      // at this cast.
      return new PopConnectSecureBinding((CardView) rootView, ltBack, tvAlgorithm, tvCommonName,
          tvCommonNameBy, tvExpiresOn, tvIssuedOn, tvOrganization, tvOrganizationBy);
    }
    // Turns the numeric id into its resource name so that the exception message identifies which
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
