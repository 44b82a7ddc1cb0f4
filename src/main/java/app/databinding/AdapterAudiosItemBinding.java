/*
 * Holds typed references to the five child views of one audio list item, so callers look each up
 * once instead of searching by id on every use. inflate builds the item layout and hands the tree
 * to bind, and bind can also be called on a tree inflated elsewhere. bind checks that every child
 * exists and throws before any binding object is created if one is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AdapterAudiosItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNormalCheckBox;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  /**
   * Only stores the given views and checks nothing, so building a binding this way skips the
   * presence checks that bind performs.
   */
  public AdapterAudiosItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivCover,
      @NonNull ImageView ivNormalCheckBox, @NonNull TextView tvFileInfo,
      @NonNull TextView tvFileName) {
    this.rootLayout = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivCover = ivCover;
    this.ivNormalCheckBox = ivNormalCheckBox;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterAudiosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAudiosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attach set to false still lets it build the root's
    // layout params from parent; attaching is then done separately, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_audios_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAudiosItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the absent view; for
    // example, a missing tvFileInfo exits with id equal to R.id.tvFileInfo, and the three views
    // already found are discarded.
    missingId: {
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivNormalCheckBox;
      ImageView ivNormalCheckBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNormalCheckBox == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AdapterAudiosItemBinding((ConstraintLayout) rootView, ivCheckBox, ivCover,
          ivNormalCheckBox, tvFileInfo, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
