/*
 * Binds the views of the adapter_save_cloud_item_layout resource to typed fields, with a
 * ConstraintLayout as the root. Callers either inflate the layout through an inflate overload or
 * hand an already inflated tree to bind, and both paths end in bind. bind looks up the nine child
 * ids one after another and builds the binding only when every lookup succeeds. If any lookup
 * fails, it throws a NullPointerException naming that resource, so a layout edit that drops or
 * renames one of these views fails as soon as it is bound.
 */
package app.ui.binding;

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

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

public final class AdapterSaveCloudItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final QMUIRadiusImageView ivCover;

  @NonNull
  public final View ivCoverMask;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final CornerTextView tvPlayOnline;

  @NonNull
  public final CornerTextView tvResolution;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvVideoLength;

  public AdapterSaveCloudItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView checkbox, @NonNull View divider, @NonNull QMUIRadiusImageView ivCover,
      @NonNull View ivCoverMask, @NonNull TextView tvFileName,
      @NonNull CornerTextView tvPlayOnline, @NonNull CornerTextView tvResolution,
      @NonNull TextView tvSize, @NonNull TextView tvVideoLength) {
    // Every field is final and is set only here, so a binding keeps pointing at the views it was
    // built with.
    this.rootLayout = rootLayout;
    this.checkbox = checkbox;
    this.divider = divider;
    this.ivCover = ivCover;
    this.ivCoverMask = ivCoverMask;
    this.tvFileName = tvFileName;
    this.tvPlayOnline = tvPlayOnline;
    this.tvResolution = tvResolution;
    this.tvSize = tvSize;
    this.tvVideoLength = tvVideoLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterSaveCloudItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSaveCloudItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout params, and
    // inflate returns the layout's own root rather than the parent. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_save_cloud_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSaveCloudItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so the error names only that view.
    // For example, if tvFileName and tvSize are both absent, the message names tvFileName.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCover;
      QMUIRadiusImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCoverMask;
      View ivCoverMask = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverMask == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvPlayOnline;
      CornerTextView tvPlayOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayOnline == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      CornerTextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvVideoLength;
      TextView tvVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLength == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new AdapterSaveCloudItemLayoutBinding((ConstraintLayout) rootView, checkbox, divider,
          ivCover, ivCoverMask, tvFileName, tvPlayOnline, tvResolution, tvSize, tvVideoLength);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
