/*
 * Keeps typed references to the ConstraintLayout root of adapter_item_select_file and seven of its
 * children: three ImageViews, a QMUIRadiusImageView, a CornerTextView and two TextViews. Both
 * inflate overloads inflate the layout and pass it to bind, which can also wrap a view inflated
 * elsewhere. bind resolves the seven ids in declaration order and stops at the first one missing.
 * Every field is final and set once, so a holder stays tied to the single root it was built from.
 */
package app.databinding;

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

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class SelectFileItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDirCover;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivNormalCheckBox;

  @NonNull
  public final QMUIRadiusImageView llFileCover;

  @NonNull
  public final CornerTextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public SelectFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDirCover,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivNormalCheckBox,
      @NonNull QMUIRadiusImageView llFileCover, @NonNull CornerTextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgDirCover = imgDirCover;
    this.ivCheckBox = ivCheckBox;
    this.ivNormalCheckBox = ivNormalCheckBox;
    this.llFileCover = llFileCover;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, so a given parent only supplies layout params here and
    // attaching is done just below.
    View root = inflater.inflate(R.layout.adapter_item_select_file, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgDirCover;
      ImageView imgDirCover = ViewBindings.findChildViewById(rootView, id);
      if (imgDirCover == null) {
        break missingId;
      }

      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivNormalCheckBox;
      ImageView ivNormalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalCheckBox == null) {
        break missingId;
      }

      id = R.id.llFileCover;
      // The lookup's generic result is cast to QMUIRadiusImageView on assignment, so a view of
      // another type carrying this id throws ClassCastException here rather than returning null.
      QMUIRadiusImageView llFileCover = ViewBindings.findChildViewById(rootView, id);
      if (llFileCover == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      CornerTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout; any other root type throws ClassCastException at
      // this cast.
      return new SelectFileItemBinding((ConstraintLayout) rootView, imgDirCover, ivCheckBox,
          ivNormalCheckBox, llFileCover, tvDuration, tvName, tvTime);
    }
    // Reached only through a break; with ivNormalCheckBox and tvTime both absent, id is
    // R.id.ivNormalCheckBox and the message ends in "<package>:id/ivNormalCheckBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
