/*
 * Wraps the pop_remove layout, whose root is a FrameLayout holding one tvRemove text view. inflate
 * creates the tree and passes it to bind. bind finds tvRemove by id and returns the binding, or
 * throws with that view's resource name when the layout lacks it.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopRemoveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvRemove;

  public PopRemoveBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRemoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new PopRemoveBinding((FrameLayout) rootView, tvRemove);
    }
    // With a single lookup, id can only be R.id.tvRemove at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
