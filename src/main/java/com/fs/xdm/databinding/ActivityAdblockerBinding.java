/*
 * Looks up the views of the activity_adblocker layout once and holds them as final typed fields,
 * so callers reach them without repeated findViewById calls. Either inflate overload inflates the
 * layout and hands the new root to bind. bind finds each required child by id in a fixed order,
 * stops at the first one not found and throws with that id's resource name. Only when all are
 * found is the constructor called. The object keeps no other state, and every field refers to a
 * view in the tree returned by getRoot.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.CustomSwitch;
import com.fs.xdm.R;

public final class ActivityAdblockerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox chAggressive;

  @NonNull
  public final CheckBox chCustom;

  @NonNull
  public final CheckBox chStandard;

  @NonNull
  public final ConstraintLayout clAggressive;

  @NonNull
  public final ConstraintLayout clCustom;

  @NonNull
  public final ConstraintLayout clStandard;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final ImageView ivBlack;

  @NonNull
  public final LinearLayout llAddFilter;

  @NonNull
  public final LinearLayout llCustomAddFilter;

  @NonNull
  public final LinearLayout llExceptionList;

  @NonNull
  public final LinearLayout llMarkedAds;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwitch swAdblocker;

  @NonNull
  public final TextView titleAggressive;

  @NonNull
  public final TextView titleCustom;

  @NonNull
  public final TextView titleStandard;

  public ActivityAdblockerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chAggressive,
      @NonNull CheckBox chCustom, @NonNull CheckBox chStandard,
      @NonNull ConstraintLayout clAggressive, @NonNull ConstraintLayout clCustom,
      @NonNull ConstraintLayout clStandard, @NonNull ImageView ivAdLogo, @NonNull ImageView ivBlack,
      @NonNull LinearLayout llAddFilter, @NonNull LinearLayout llCustomAddFilter,
      @NonNull LinearLayout llExceptionList, @NonNull LinearLayout llMarkedAds,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwitch swAdblocker, @NonNull TextView titleAggressive,
      @NonNull TextView titleCustom, @NonNull TextView titleStandard) {
    this.rootView = rootView;
    this.chAggressive = chAggressive;
    this.chCustom = chCustom;
    this.chStandard = chStandard;
    this.clAggressive = clAggressive;
    this.clCustom = clCustom;
    this.clStandard = clStandard;
    this.ivAdLogo = ivAdLogo;
    this.ivBlack = ivBlack;
    this.llAddFilter = llAddFilter;
    this.llCustomAddFilter = llCustomAddFilter;
    this.llExceptionList = llExceptionList;
    this.llMarkedAds = llMarkedAds;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.swAdblocker = swAdblocker;
    this.titleAggressive = titleAggressive;
    this.titleCustom = titleCustom;
    this.titleStandard = titleStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, so callers can use the root without
    // a cast.
    return rootView;
  }

  @NonNull
  public static ActivityAdblockerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes from the XML do not take effect until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdblockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to create fitting LayoutParams, while
    // attaching is done separately below so that inflate always returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_adblocker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdblockerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still holds the id that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, skipping the
    // constructor.
    missingId: {
      id = R.id.ch_aggressive;
      // findChildViewById searches only the children of rootView and their descendants, not
      // rootView itself, and returns null if rootView is not a ViewGroup; a view of another type
      // under this id makes the assignment throw ClassCastException.
      CheckBox chAggressive = ViewBindings.findChildViewById(rootView, id);
      if (chAggressive == null) {
        break missingId;
      }

      id = R.id.ch_custom;
      CheckBox chCustom = ViewBindings.findChildViewById(rootView, id);
      if (chCustom == null) {
        break missingId;
      }

      id = R.id.ch_standard;
      CheckBox chStandard = ViewBindings.findChildViewById(rootView, id);
      if (chStandard == null) {
        break missingId;
      }

      id = R.id.clAggressive;
      ConstraintLayout clAggressive = ViewBindings.findChildViewById(rootView, id);
      if (clAggressive == null) {
        break missingId;
      }

      id = R.id.clCustom;
      ConstraintLayout clCustom = ViewBindings.findChildViewById(rootView, id);
      if (clCustom == null) {
        break missingId;
      }

      id = R.id.clStandard;
      ConstraintLayout clStandard = ViewBindings.findChildViewById(rootView, id);
      if (clStandard == null) {
        break missingId;
      }

      id = R.id.iv_ad_logo;
      ImageView ivAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLogo == null) {
        break missingId;
      }

      id = R.id.ivBlack;
      ImageView ivBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.llAddFilter;
      LinearLayout llAddFilter = ViewBindings.findChildViewById(rootView, id);
      if (llAddFilter == null) {
        break missingId;
      }

      id = R.id.llCustomAddFilter;
      LinearLayout llCustomAddFilter = ViewBindings.findChildViewById(rootView, id);
      if (llCustomAddFilter == null) {
        break missingId;
      }

      id = R.id.llExceptionList;
      LinearLayout llExceptionList = ViewBindings.findChildViewById(rootView, id);
      if (llExceptionList == null) {
        break missingId;
      }

      id = R.id.llMarkedAds;
      LinearLayout llMarkedAds = ViewBindings.findChildViewById(rootView, id);
      if (llMarkedAds == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sw_adblocker;
      CustomSwitch swAdblocker = ViewBindings.findChildViewById(rootView, id);
      if (swAdblocker == null) {
        break missingId;
      }

      id = R.id.titleAggressive;
      TextView titleAggressive = ViewBindings.findChildViewById(rootView, id);
      if (titleAggressive == null) {
        break missingId;
      }

      id = R.id.titleCustom;
      TextView titleCustom = ViewBindings.findChildViewById(rootView, id);
      if (titleCustom == null) {
        break missingId;
      }

      id = R.id.titleStandard;
      TextView titleStandard = ViewBindings.findChildViewById(rootView, id);
      if (titleStandard == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityAdblockerBinding((LinearLayout) rootView, chAggressive, chCustom,
          chStandard, clAggressive, clCustom, clStandard, ivAdLogo, ivBlack, llAddFilter,
          llCustomAddFilter, llExceptionList, llMarkedAds, nestedScrollView, recyclerView,
          swAdblocker, titleAggressive, titleCustom, titleStandard);
    }
    // Lookups run in field order, so with several views absent only the first is reported; for
    // example, if ch_aggressive exists but ch_custom does not, id still equals R.id.ch_custom here
    // and the message ends with the qualified name whose entry part is ch_custom.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
