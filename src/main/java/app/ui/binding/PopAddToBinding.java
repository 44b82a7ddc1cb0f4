/*
 * Binds the pop_add_to layout, whose root is a CornerLinearLayout containing two ImageViews and
 * two ConstraintLayouts. inflate creates the view tree and passes it to bind. bind resolves the
 * four children in a fixed order and only then casts the root and constructs the binding. getRoot
 * returns the CornerLinearLayout itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.fennevik.biubiubiu.R;

public final class PopAddToBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final ImageView ivHomeScreen;

  @NonNull
  public final ImageView ivSpeedDial;

  @NonNull
  public final ConstraintLayout ltHomeScreen;

  @NonNull
  public final ConstraintLayout ltSpeedDial;

  /**
   * Keeps the references exactly as passed; no view is checked or looked up here.
   */
  public PopAddToBinding(@NonNull CornerLinearLayout rootView, @NonNull ImageView ivHomeScreen,
      @NonNull ImageView ivSpeedDial, @NonNull ConstraintLayout ltHomeScreen,
      @NonNull ConstraintLayout ltSpeedDial) {
    this.rootView = rootView;
    this.ivHomeScreen = ivHomeScreen;
    this.ivSpeedDial = ivSpeedDial;
    this.ltHomeScreen = ltHomeScreen;
    this.ltSpeedDial = ltSpeedDial;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddToBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params, which the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose; the parent only shapes layout params, and attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_add_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddToBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_home_screen;
      // The ids here mix snake_case and camelCase (iv_home_screen, ltHomeScreen). Each must match
      // the layout exactly, or the lookup returns null and bind throws.
      ImageView ivHomeScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHomeScreen == null) {
        break missingId;
      }

      id = R.id.iv_speed_dial;
      ImageView ivSpeedDial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedDial == null) {
        break missingId;
      }

      id = R.id.ltHomeScreen;
      ConstraintLayout ltHomeScreen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltHomeScreen == null) {
        break missingId;
      }

      id = R.id.ltSpeedDial;
      ConstraintLayout ltSpeedDial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltSpeedDial == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found; a root of another type
      // throws ClassCastException here instead of the missing-view exception.
      return new PopAddToBinding((CornerLinearLayout) rootView, ivHomeScreen, ivSpeedDial,
          ltHomeScreen, ltSpeedDial);
    }
    // For example, if both image views and ltHomeScreen resolve but ltSpeedDial does not, id is
    // R.id.ltSpeedDial and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
