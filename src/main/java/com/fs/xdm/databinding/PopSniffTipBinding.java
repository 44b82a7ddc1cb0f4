/*
 * Inflates the pop_sniff_tip layout, whose root is a RelativeLayout, and holds a CheckBox, an
 * ImageView, two LinearLayouts and a TextView from it in final fields. inflate creates the views
 * and passes the root to bind. bind resolves each id in turn and builds the binding only after all
 * five are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopSniffTipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout ltCheckbox;

  /**
   * A LinearLayout child whose id is root. It is not the binding's root: getRoot returns the
   * RelativeLayout in rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvContent;

  public PopSniffTipBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivArrow, @NonNull LinearLayout ltCheckbox, @NonNull LinearLayout root,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivArrow = ivArrow;
    this.ltCheckbox = ltCheckbox;
    this.root = root;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSniffTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and its root layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSniffTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done by hand so bind receives the new
    // RelativeLayout. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.pop_sniff_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSniffTipBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lt_checkbox;
      LinearLayout ltCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckbox == null) {
        break missingId;
      }

      id = R.id.root;
      // The search runs below rootView, so R.id.root must be on a child view; the top
      // RelativeLayout itself would not match.
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new PopSniffTipBinding((RelativeLayout) rootView, checkbox, ivArrow, ltCheckbox, root,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
