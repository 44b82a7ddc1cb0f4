/*
 * Binds item_adblock_filter, a RelativeLayout root holding an ImageView, a content LinearLayout, a
 * CustomSwitch and two TextViews. inflate builds the tree from the layout and forwards its root to
 * bind. bind finds the five children in order and builds the holder only when all of them resolve.
 * Otherwise it throws, naming the first missing id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.CustomSwitch;
import com.fs.xdm.R;

public final class ItemAdblockFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CustomSwitch swEnable;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given without checks; bind performs the lookups that guarantee each is
   * present.
   */
  public ItemAdblockFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivUpdate,
      @NonNull LinearLayout llContent, @NonNull CustomSwitch swEnable,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivUpdate = ivUpdate;
    this.llContent = llContent;
    this.swEnable = swEnable;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdblockFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdblockFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, reaches bind; attaching is then
    // done by hand when requested.
    View root = inflater.inflate(R.layout.item_adblock_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdblockFilterBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failed id. For example, a
    // missing swEnable stops the search before tvSubTitle and tvTitle.
    missingId: {
      id = R.id.ivUpdate;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.swEnable;
      // The generic lookup is assigned to a CustomSwitch variable, so a view of another class
      // carrying this id fails with ClassCastException here rather than yielding null.
      CustomSwitch swEnable = ViewBindings.findChildViewById(rootView, id);
      if (swEnable == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemAdblockFilterBinding((RelativeLayout) rootView, ivUpdate, llContent, swEnable,
          tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
