/*
 * Inflates the pop_search_engine_home_left layout, whose root is a CardView, and holds four
 * ImageViews and four LinearLayouts from it in final fields. inflate builds the view tree and
 * passes its root to bind. bind looks up the eight child ids in turn, the four images first and
 * then the four layouts, and hands them and the cast root to the constructor. If any id is absent,
 * bind throws a NullPointerException that names that id, so no binding is ever built with only
 * some of its views.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

/**
 * Instances come only from the constructor or from bind, and every field is final, so each view
 * reference is set once and never changes.
 */
public final class PopSearchEngineHomeLeftBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivBing;

  @NonNull
  public final ImageView ivDuckDuckGo;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivYahoo;

  @NonNull
  public final LinearLayout llBing;

  @NonNull
  public final LinearLayout llDuckDuckGo;

  @NonNull
  public final LinearLayout llGoogle;

  @NonNull
  public final LinearLayout llYahoo;

  public PopSearchEngineHomeLeftBinding(@NonNull CardView rootView, @NonNull ImageView ivBing,
      @NonNull ImageView ivDuckDuckGo, @NonNull ImageView ivGoogle, @NonNull ImageView ivYahoo,
      @NonNull LinearLayout llBing, @NonNull LinearLayout llDuckDuckGo,
      @NonNull LinearLayout llGoogle, @NonNull LinearLayout llYahoo) {
    this.rootView = rootView;
    this.ivBing = ivBing;
    this.ivDuckDuckGo = ivDuckDuckGo;
    this.ivGoogle = ivGoogle;
    this.ivYahoo = ivYahoo;
    this.llBing = llBing;
    this.llDuckDuckGo = llDuckDuckGo;
    this.llGoogle = llGoogle;
    this.llYahoo = llYahoo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSearchEngineHomeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSearchEngineHomeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done separately, so bind always receives
    // the inflated CardView. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.pop_search_engine_home_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSearchEngineHomeLeftBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing. ivBing is
      // checked first, so a layout missing both ivBing and llYahoo reports ivBing.
      id = R.id.ivBing;
      // findChildViewById searches below rootView, so an id carried only by the root itself would
      // count as missing.
      ImageView ivBing = ViewBindings.findChildViewById(rootView, id);
      if (ivBing == null) {
        break missingId;
      }

      id = R.id.ivDuckDuckGo;
      ImageView ivDuckDuckGo = ViewBindings.findChildViewById(rootView, id);
      if (ivDuckDuckGo == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivYahoo;
      ImageView ivYahoo = ViewBindings.findChildViewById(rootView, id);
      if (ivYahoo == null) {
        break missingId;
      }

      id = R.id.llBing;
      LinearLayout llBing = ViewBindings.findChildViewById(rootView, id);
      if (llBing == null) {
        break missingId;
      }

      id = R.id.llDuckDuckGo;
      LinearLayout llDuckDuckGo = ViewBindings.findChildViewById(rootView, id);
      if (llDuckDuckGo == null) {
        break missingId;
      }

      id = R.id.llGoogle;
      LinearLayout llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.llYahoo;
      LinearLayout llYahoo = ViewBindings.findChildViewById(rootView, id);
      if (llYahoo == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; any other type throws
      // ClassCastException here.
      return new PopSearchEngineHomeLeftBinding((CardView) rootView, ivBing, ivDuckDuckGo,
          ivGoogle, ivYahoo, llBing, llDuckDuckGo, llGoogle, llYahoo);
    }
    // The int id is turned into its package:type/name string, for example ending in id/llYahoo, so
    // the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
