/*
 * Binds the user block info item layout, whose root is a LinearLayout with three TextViews.
 * inflate inflates the layout without attaching it, optionally adds it to the parent, then
 * delegates to bind. bind finds each TextView by ID and throws a NullPointerException naming the
 * first one absent. Otherwise it wraps the root and the views in a new binding.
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

public final class ItemUserBlockInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUrl;

  public ItemUserBlockInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAllow,
      @NonNull TextView tvNumber, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvNumber = tvNumber;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than plain View, so callers get the concrete root
    // without casting.
    return rootView;
  }

  @NonNull
  public static ItemUserBlockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBlockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_block_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBlockInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block reaches the throw with id still set to the failing lookup. For
    // example, id is R.id.tvNumber when only tvAllow was found.
    missingId: {
      id = R.id.tvAllow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new ItemUserBlockInfoBinding((LinearLayout) rootView, tvAllow, tvNumber, tvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
