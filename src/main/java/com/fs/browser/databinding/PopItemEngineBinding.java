/*
 * Binds the pop_item_engine layout: a ConstraintLayout root holding two ImageViews and the
 * TextView tvEngineName. The inflate overloads create the tree from the layout resource and pass
 * it to bind. bind resolves imageView, ivEngineTure and tvEngineName in that order, and constructs
 * the binding only if all three are found.
 */
package com.fs.browser.databinding;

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

import com.fs.browser.R;

public final class PopItemEngineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivEngineTure;

  @NonNull
  public final TextView tvEngineName;

  public PopItemEngineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivEngineTure, @NonNull TextView tvEngineName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivEngineTure = ivEngineTure;
    this.tvEngineName = tvEngineName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopItemEngineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root and the caller decides
    // on attaching below; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.pop_item_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemEngineBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the shared error path with id naming that view; if only
    // tvEngineName is missing, the first two lookups pass and the message names tvEngineName.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivEngineTure;
      ImageView ivEngineTure = ViewBindings.findChildViewById(rootView, id);
      if (ivEngineTure == null) {
        break missingId;
      }

      id = R.id.tvEngineName;
      TextView tvEngineName = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineName == null) {
        break missingId;
      }

      return new PopItemEngineBinding((ConstraintLayout) rootView, imageView, ivEngineTure,
          tvEngineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
