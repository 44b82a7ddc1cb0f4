/*
 * Holds direct references to each view of the activity_adblocker layout that bind looks up by id,
 * so callers reach the checkboxes, containers, list, scroll view and switch without repeated
 * lookups. Either inflate overload creates the layout and hands its root to bind, which resolves
 * the ids one after another and builds the instance through the constructor; bind can also wrap a
 * tree that was inflated some other way. Every reference is final and set once, so an instance
 * stays tied to the one view tree it was built from. A missing id stops construction with an
 * exception that names that id.
 */
package app.ui.binding;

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

import com.quatelin.libbase.widget.CustomSwitch;
import com.fennevik.biubiubiu.R;

public final class ActivityAdblockerBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind fills it by casting the given view to
   * LinearLayout, so a root of another class fails with ClassCastException.
   */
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

  /**
   * Stores the views as given, with no checks of its own; bind is the path that confirms each view
   * was found before it calls this.
   */
  public ActivityAdblockerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chAggressive,
      @NonNull CheckBox chCustom, @NonNull CheckBox chStandard,
      @NonNull ConstraintLayout clAggressive, @NonNull ConstraintLayout clCustom,
      @NonNull ConstraintLayout clStandard, @NonNull ImageView ivAdLogo,
      @NonNull ImageView ivBlack, @NonNull LinearLayout llAddFilter,
      @NonNull LinearLayout llCustomAddFilter, @NonNull LinearLayout llExceptionList,
      @NonNull LinearLayout llMarkedAds, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwitch swAdblocker,
      @NonNull TextView titleAggressive, @NonNull TextView titleCustom,
      @NonNull TextView titleStandard) {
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
    return rootView;
  }

  @NonNull
  public static ActivityAdblockerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the width and height
    // declared on it only take effect once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdblockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root;
    // attachment is always false here and is done by addView below, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_adblocker, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdblockerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, and only the
    // return at its end leaves with a binding. The label shares its name with the String declared
    // after the block, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.ch_aggressive;
      // findChildViewById searches the children of rootView and their subtrees and returns null
      // when none has this id; the result is cast to the local's type, so a view of another class
      // under this id throws ClassCastException here.
      CheckBox chAggressive = ViewBindings.findChildViewById(rootView, id);
      if (chAggressive == null) {
        break missingId;
      }

      // Lookups run in field order, so the first absent id wins: if ch_aggressive is found but
      // ch_custom is not, id holds R.id.ch_custom when the break fires, the message names it and
      // no later ids are checked.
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

      // Reached only after all eighteen lookups succeed; the cast requires the layout's root to be
      // a LinearLayout.
      return new ActivityAdblockerBinding((LinearLayout) rootView, chAggressive, chCustom,
          chStandard, clAggressive, clCustom, clStandard, ivAdLogo, ivBlack, llAddFilter,
          llCustomAddFilter, llExceptionList, llMarkedAds, nestedScrollView, recyclerView,
          swAdblocker, titleAggressive, titleCustom, titleStandard);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so no caller ever receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
