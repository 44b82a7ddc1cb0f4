/*
 * Binds R.layout.pop_add_to, whose root is a CardView rather than a ConstraintLayout. It holds two
 * ConstraintLayout rows, ltHomeScreen and ltSpeedDial, each with an ImageView. bind resolves the
 * two icons first and the two rows after, then casts the root to CardView. The first missing id
 * ends the search in a NullPointerException naming it.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopAddToBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as CardView, so callers get card methods without casting.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivHomeScreen;

  @NonNull
  public final ImageView ivSpeedDial;

  @NonNull
  public final ConstraintLayout ltHomeScreen;

  @NonNull
  public final ConstraintLayout ltSpeedDial;

  /**
   * Takes views already found and does no checks of its own; it relies on callers such as bind to
   * pass non-null views as the annotations require.
   */
  public PopAddToBinding(@NonNull CardView rootView, @NonNull ImageView ivHomeScreen,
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_add_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddToBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_home_screen;
      ImageView ivHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeScreen == null) {
        break missingId;
      }

      id = R.id.iv_speed_dial;
      ImageView ivSpeedDial = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedDial == null) {
        break missingId;
      }

      id = R.id.ltHomeScreen;
      ConstraintLayout ltHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (ltHomeScreen == null) {
        break missingId;
      }

      id = R.id.ltSpeedDial;
      ConstraintLayout ltSpeedDial = ViewBindings.findChildViewById(rootView, id);
      if (ltSpeedDial == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, for example when bind is
      // given the root of a different layout.
      return new PopAddToBinding((CardView) rootView, ivHomeScreen, ivSpeedDial, ltHomeScreen,
          ltSpeedDial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
