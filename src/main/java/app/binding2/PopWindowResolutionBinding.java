/*
 * Connects the pop_window_resolution layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up the RecyclerView and the TextView by id and stores
 * them, with the root, in one immutable holder. Callers can inflate a new tree or bind an existing
 * one, then read the public fields or getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopWindowResolutionBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout root;

  @NonNull
  public final RecyclerView ryOne;

  @NonNull
  public final TextView tvTitleOne;

  public PopWindowResolutionBinding(@NonNull CornerConstraintLayout root,
      @NonNull RecyclerView ryOne, @NonNull TextView tvTitleOne) {
    this.root = root;
    this.ryOne = ryOne;
    this.tvTitleOne = tvTitleOne;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopWindowResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the XML root are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams that suit it. attachToRoot stays false so
    // the inflater returns the root itself, not the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.pop_window_resolution, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowResolutionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ryOne;
      RecyclerView ryOne = ViewBindings.findChildViewById(rootView, id);
      if (ryOne == null) {
        break missingId;
      }

      id = R.id.tvTitleOne;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      // The layout's root must be a CornerConstraintLayout. Any other root type throws
      // ClassCastException here, after both children have been found.
      return new PopWindowResolutionBinding((CornerConstraintLayout) rootView, ryOne, tvTitleOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
