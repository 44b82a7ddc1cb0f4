/*
 * Binds the search-view recommend item layout, a ConstraintLayout root holding an ImageView, a
 * RoundImageView and three TextViews. Callers inflate through either inflate overload or pass an
 * existing root to bind, and every path ends in bind. bind looks up the five children in field
 * order. It then either returns a fully populated binding or throws, naming the first ID it could
 * not find.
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

import com.fs.widget.view.RoundImageView;
import com.fs.xdm.R;

public final class ItemRecommendSearchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView iconDes;

  @NonNull
  public final TextView label;

  /**
   * Takes views already resolved by bind; when called directly it performs no check that they
   * belong to the same layout.
   */
  public ItemRecommendSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView action, @NonNull RoundImageView cover, @NonNull TextView des,
      @NonNull TextView iconDes, @NonNull TextView label) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
    this.des = des;
    this.iconDes = iconDes;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_search_view, parent, false);
    // parent is marked nullable, but this branch dereferences it, so attachToParent true requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendSearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Lookups run in field order, and the first failure breaks out. If both des and label were
      // missing, the exception would therefore name des.
      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.iconDes;
      TextView iconDes = ViewBindings.findChildViewById(rootView, id);
      if (iconDes == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind accepts only a ConstraintLayout root.
      return new ItemRecommendSearchViewBinding((ConstraintLayout) rootView, action, cover, des,
          iconDes, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
