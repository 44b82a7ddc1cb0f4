/*
 * Binds the pop_adblocker layout, whose root is a CardView, to typed fields for its back button,
 * its enabled, disabled and global-setting rows, and their check marks and value text. inflate
 * delegates to bind, which checks the nine child ids in order. bind builds the binding only when
 * all nine are found, and otherwise throws a NullPointerException naming the first id that was
 * missing.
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

public final class PopAdblockerBinding implements ViewBinding {
  /**
   * The field is named rootView but holds the CardView root, which is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView rootView;

  /**
   * The field name keeps the snake_case of its resource id, unlike the lt_ ids below, which map to
   * camelCase fields.
   */
  @NonNull
  public final TextView global_setting;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDisabledCheck;

  @NonNull
  public final ImageView ivEnabledCheck;

  @NonNull
  public final ImageView ivGlobalSettingCheck;

  @NonNull
  public final LinearLayout ltDisabled;

  @NonNull
  public final LinearLayout ltEnabled;

  @NonNull
  public final ConstraintLayout ltGlobalSetting;

  @NonNull
  public final TextView tvGlobalValue;

  public PopAdblockerBinding(@NonNull CardView rootView, @NonNull TextView global_setting,
      @NonNull ImageView ivBack, @NonNull ImageView ivDisabledCheck,
      @NonNull ImageView ivEnabledCheck, @NonNull ImageView ivGlobalSettingCheck,
      @NonNull LinearLayout ltDisabled, @NonNull LinearLayout ltEnabled,
      @NonNull ConstraintLayout ltGlobalSetting, @NonNull TextView tvGlobalValue) {
    this.rootView = rootView;
    this.global_setting = global_setting;
    this.ivBack = ivBack;
    this.ivDisabledCheck = ivDisabledCheck;
    this.ivEnabledCheck = ivEnabledCheck;
    this.ivGlobalSettingCheck = ivGlobalSettingCheck;
    this.ltDisabled = ltDisabled;
    this.ltEnabled = ltEnabled;
    this.ltGlobalSetting = ltGlobalSetting;
    this.tvGlobalValue = tvGlobalValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAdblockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAdblockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the CardView root. Any attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_adblocker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAdblockerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order of the constructor's parameters. The first one that returns null
    // breaks out with id still set, so only that view is reported.
    missingId: {
      id = R.id.global_setting;
      TextView global_setting = ViewBindings.findChildViewById(rootView, id);
      if (global_setting == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDisabledCheck;
      ImageView ivDisabledCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivDisabledCheck == null) {
        break missingId;
      }

      id = R.id.ivEnabledCheck;
      ImageView ivEnabledCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivEnabledCheck == null) {
        break missingId;
      }

      id = R.id.ivGlobalSettingCheck;
      ImageView ivGlobalSettingCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivGlobalSettingCheck == null) {
        break missingId;
      }

      // Resource ids lt_disabled, lt_enabled and lt_global_setting fill the fields ltDisabled,
      // ltEnabled and ltGlobalSetting.
      id = R.id.lt_disabled;
      LinearLayout ltDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ltDisabled == null) {
        break missingId;
      }

      id = R.id.lt_enabled;
      LinearLayout ltEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ltEnabled == null) {
        break missingId;
      }

      id = R.id.lt_global_setting;
      ConstraintLayout ltGlobalSetting = ViewBindings.findChildViewById(rootView, id);
      if (ltGlobalSetting == null) {
        break missingId;
      }

      id = R.id.tvGlobalValue;
      TextView tvGlobalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalValue == null) {
        break missingId;
      }

      // A root other than a CardView throws ClassCastException here, after all children have been
      // found.
      return new PopAdblockerBinding((CardView) rootView, global_setting, ivBack, ivDisabledCheck,
          ivEnabledCheck, ivGlobalSettingCheck, ltDisabled, ltEnabled, ltGlobalSetting,
          tvGlobalValue);
    }
    // The id is converted to its resource name for the message, and this throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
