/*
 * Wraps the pop_scale_tip layout, whose LinearLayout root holds one text view bound as tvScale.
 * inflate builds the tree and calls bind. bind finds that view by id and returns the binding, or
 * throws with the id's resource name when it is absent.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopScaleTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvScale;

  public PopScaleTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvScale) {
    this.rootView = rootView;
    this.tvScale = tvScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScaleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScaleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; addView is called separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_scale_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScaleTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id uses an underscore while the field is camelCase, so search the layout for
      // tv_scale, not tvScale.
      id = R.id.tv_scale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PopScaleTipBinding((LinearLayout) rootView, tvScale);
    }
    // Only one lookup exists, so the message always names the tv_scale id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
