/*
 * Ties the views of the activity_sitesettings layout to typed final fields so callers reach each
 * row, label, icon and switch without repeated lookups. Control flows from either inflate overload
 * into bind, which finds every required child by id in a fixed order and hands them all to the
 * constructor in one call. A binding is produced only when all thirty child views exist; the first
 * one absent ends the lookup with an exception naming its resource. getRoot gives back the top
 * LinearLayout for the caller to display.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.settings.R;
import com.quatelin.libbase.widget.CustomSwitch;

public final class ActivitySiteSettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts its argument to this type, so the layout's root
   * element must be a LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The eight ConstraintLayout fields from here on are looked up under R.id names matching the
   * field names; none can be null in a binding built by bind, since each lookup is checked before
   * construction.
   */
  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final ConstraintLayout clJS;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final ConstraintLayout clMicrophone;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clOpenInExternalApp;

  @NonNull
  public final ConstraintLayout clPopups;

  @NonNull
  public final ConstraintLayout clRedirects;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitleRight;

  /**
   * Declared as CustomSwitch, so the generic result of findChildViewById in bind is cast to that
   * class at the assignment; a view of another class under R.id.swSiteCookie would fail there with
   * a ClassCastException.
   */
  @NonNull
  public final CustomSwitch swSiteCookie;

  /**
   * textView4 through textView9 keep the numbered ids from the layout; bind requires them like
   * every other field, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * The tv fields from here to tvTitle are the fifteen TextView children; bind checks them last,
   * in the same order they are declared.
   */
  @NonNull
  public final TextView tvCameraGlobal;

  @NonNull
  public final TextView tvJSGlobal;

  @NonNull
  public final TextView tvLocationGlobal;

  @NonNull
  public final TextView tvMicroPhoneGlobal;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvOpenAppGlobal;

  @NonNull
  public final TextView tvPopupGlobal;

  @NonNull
  public final TextView tvPopups;

  @NonNull
  public final TextView tvRedirects;

  @NonNull
  public final TextView tvRedirectsGlobal;

  @NonNull
  public final TextView tvSiteCamera;

  @NonNull
  public final TextView tvSiteLocation;

  @NonNull
  public final TextView tvSiteMicrophone;

  @NonNull
  public final TextView tvSiteNotification;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores every view as given, with no lookups or null checks; bind is the path that guarantees
   * each argument is present, so a direct caller must supply the correct non-null views in this
   * exact parameter order.
   */
  public ActivitySiteSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCamera, @NonNull ConstraintLayout clJS,
      @NonNull ConstraintLayout clLocation, @NonNull ConstraintLayout clMicrophone,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clOpenInExternalApp,
      @NonNull ConstraintLayout clPopups, @NonNull ConstraintLayout clRedirects,
      @NonNull ImageView ivBack, @NonNull ImageView ivTitleRight,
      @NonNull CustomSwitch swSiteCookie, @NonNull TextView textView4, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView tvCameraGlobal,
      @NonNull TextView tvJSGlobal, @NonNull TextView tvLocationGlobal,
      @NonNull TextView tvMicroPhoneGlobal, @NonNull TextView tvNotification,
      @NonNull TextView tvOpenAppGlobal, @NonNull TextView tvPopupGlobal,
      @NonNull TextView tvPopups, @NonNull TextView tvRedirects,
      @NonNull TextView tvRedirectsGlobal, @NonNull TextView tvSiteCamera,
      @NonNull TextView tvSiteLocation, @NonNull TextView tvSiteMicrophone,
      @NonNull TextView tvSiteNotification, @NonNull TextView tvTitle) {
    // Only references are kept, so a change made through a field acts on the same view object that
    // sits in the hierarchy.
    this.rootView = rootView;
    this.clCamera = clCamera;
    this.clJS = clJS;
    this.clLocation = clLocation;
    this.clMicrophone = clMicrophone;
    this.clNotification = clNotification;
    this.clOpenInExternalApp = clOpenInExternalApp;
    this.clPopups = clPopups;
    this.clRedirects = clRedirects;
    this.ivBack = ivBack;
    this.ivTitleRight = ivTitleRight;
    this.swSiteCookie = swSiteCookie;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvCameraGlobal = tvCameraGlobal;
    this.tvJSGlobal = tvJSGlobal;
    this.tvLocationGlobal = tvLocationGlobal;
    this.tvMicroPhoneGlobal = tvMicroPhoneGlobal;
    this.tvNotification = tvNotification;
    this.tvOpenAppGlobal = tvOpenAppGlobal;
    this.tvPopupGlobal = tvPopupGlobal;
    this.tvPopups = tvPopups;
    this.tvRedirects = tvRedirects;
    this.tvRedirectsGlobal = tvRedirectsGlobal;
    this.tvSiteCamera = tvSiteCamera;
    this.tvSiteLocation = tvSiteLocation;
    this.tvSiteMicrophone = tvSiteMicrophone;
    this.tvSiteNotification = tvSiteNotification;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the LinearLayout passed as rootView, for example for setContentView; the narrowed
   * return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a view with no parent: passes null and false, so the root is neither attached nor
   * given layout params from a parent.
   */
  @NonNull
  public static ActivitySiteSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false so that inflate returns the layout's own root rather
   * than parent, then attaches by hand when asked; passing parent still lets the inflater build
   * layout params for the root from it.
   */
  @NonNull
  public static ActivitySiteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sitesettings, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup happens after any attach, so a layout missing a required id fails here with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Checks the thirty children one by one in a fixed order and returns only when all are found;
   * with two missing, for example tvJSGlobal and tvTitle, the exception names tvJSGlobal because
   * its check comes first.
   */
  @NonNull
  public static ActivitySiteSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    missingId: {
      id = R.id.clCamera;
      // findChildViewById searches below rootView and returns null when no descendant has the id;
      // its generic result is cast to the variable's declared type.
      ConstraintLayout clCamera = ViewBindings.findChildViewById(rootView, id);
      if (clCamera == null) {
        break missingId;
      }

      id = R.id.clJS;
      ConstraintLayout clJS = ViewBindings.findChildViewById(rootView, id);
      if (clJS == null) {
        break missingId;
      }

      id = R.id.clLocation;
      ConstraintLayout clLocation = ViewBindings.findChildViewById(rootView, id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.clMicrophone;
      ConstraintLayout clMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (clMicrophone == null) {
        break missingId;
      }

      id = R.id.clNotification;
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.clOpenInExternalApp;
      ConstraintLayout clOpenInExternalApp = ViewBindings.findChildViewById(rootView, id);
      if (clOpenInExternalApp == null) {
        break missingId;
      }

      id = R.id.clPopups;
      ConstraintLayout clPopups = ViewBindings.findChildViewById(rootView, id);
      if (clPopups == null) {
        break missingId;
      }

      id = R.id.clRedirects;
      ConstraintLayout clRedirects = ViewBindings.findChildViewById(rootView, id);
      if (clRedirects == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.swSiteCookie;
      CustomSwitch swSiteCookie = ViewBindings.findChildViewById(rootView, id);
      if (swSiteCookie == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvCameraGlobal;
      TextView tvCameraGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraGlobal == null) {
        break missingId;
      }

      id = R.id.tvJSGlobal;
      TextView tvJSGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvJSGlobal == null) {
        break missingId;
      }

      id = R.id.tvLocationGlobal;
      TextView tvLocationGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationGlobal == null) {
        break missingId;
      }

      id = R.id.tvMicroPhoneGlobal;
      TextView tvMicroPhoneGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroPhoneGlobal == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvOpenAppGlobal;
      TextView tvOpenAppGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAppGlobal == null) {
        break missingId;
      }

      id = R.id.tvPopupGlobal;
      TextView tvPopupGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupGlobal == null) {
        break missingId;
      }

      id = R.id.tvPopups;
      TextView tvPopups = ViewBindings.findChildViewById(rootView, id);
      if (tvPopups == null) {
        break missingId;
      }

      id = R.id.tvRedirects;
      TextView tvRedirects = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirects == null) {
        break missingId;
      }

      id = R.id.tvRedirectsGlobal;
      TextView tvRedirectsGlobal = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirectsGlobal == null) {
        break missingId;
      }

      id = R.id.tvSiteCamera;
      TextView tvSiteCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteCamera == null) {
        break missingId;
      }

      id = R.id.tvSiteLocation;
      TextView tvSiteLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteLocation == null) {
        break missingId;
      }

      id = R.id.tvSiteMicrophone;
      TextView tvSiteMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteMicrophone == null) {
        break missingId;
      }

      id = R.id.tvSiteNotification;
      TextView tvSiteNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the argument order must match the
      // constructor's parameters, since many share a type and a swapped pair would still compile.
      return new ActivitySiteSettingsBinding((LinearLayout) rootView, clCamera, clJS, clLocation,
          clMicrophone, clNotification, clOpenInExternalApp, clPopups, clRedirects, ivBack,
          ivTitleRight, swSiteCookie, textView4, textView6, textView8, textView9, tvCameraGlobal,
          tvJSGlobal, tvLocationGlobal, tvMicroPhoneGlobal, tvNotification, tvOpenAppGlobal,
          tvPopupGlobal, tvPopups, tvRedirects, tvRedirectsGlobal, tvSiteCamera, tvSiteLocation,
          tvSiteMicrophone, tvSiteNotification, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id as written in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind need no try block; the message is the fixed
    // prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
