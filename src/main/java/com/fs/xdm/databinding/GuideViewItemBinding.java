/*
 * Binds the guide_view_item layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up an ImageView and two TextViews by id and then builds the holder.
 * Lookups stop at the first missing id, and the thrown exception names that id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class GuideViewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuideImg;

  @NonNull
  public final TextView tvGuideDes;

  @NonNull
  public final TextView tvTitle;

  public GuideViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGuideImg,
      @NonNull TextView tvGuideDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGuideImg = ivGuideImg;
    this.tvGuideDes = tvGuideDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
    // returns the layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.guide_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so a break leaves id holding the first missing
    // view's id. For example, if ivGuideImg exists but tvGuideDes does not, the message names
    // tvGuideDes.
    missingId: {
      id = R.id.ivGuideImg;
      ImageView ivGuideImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImg == null) {
        break missingId;
      }

      id = R.id.tvGuideDes;
      TextView tvGuideDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new GuideViewItemBinding((ConstraintLayout) rootView, ivGuideImg, tvGuideDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
