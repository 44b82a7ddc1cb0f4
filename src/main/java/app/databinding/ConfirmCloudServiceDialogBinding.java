/*
 * Gives typed access to the CornerConstraintLayout root of dialog_confirm_cloud_service_layout and
 * seven of its children: an AppCompatEditText, an ImageView, a CornerLinearLayout, two
 * CornerTextViews and two TextViews. Both inflate overloads end in bind, which also accepts a view
 * inflated elsewhere. bind checks the seven ids one after another and stops at the first missing
 * one, so a layout lacking several of them reports only the earliest in this order. Every field is
 * final and set once by the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;

public final class ConfirmCloudServiceDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editCloudName;

  @NonNull
  public final ImageView ivEditClear;

  @NonNull
  public final CornerLinearLayout llEditDrive;

  @NonNull
  public final CornerTextView tvCancel;

  @NonNull
  public final CornerTextView tvConfirm;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvTitle;

  public ConfirmCloudServiceDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull AppCompatEditText editCloudName, @NonNull ImageView ivEditClear,
      @NonNull CornerLinearLayout llEditDrive, @NonNull CornerTextView tvCancel,
      @NonNull CornerTextView tvConfirm, @NonNull TextView tvErrorTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editCloudName = editCloudName;
    this.ivEditClear = ivEditClear;
    this.llEditDrive = llEditDrive;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvErrorTip = tvErrorTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCloudServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmCloudServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the step below; passing the parent here only lets it supply
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_confirm_cloud_service_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCloudServiceDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.editCloudName;
      // findChildViewById searches only the descendants of rootView, so the root itself never
      // matches any of these ids.
      AppCompatEditText editCloudName = ViewBindings.findChildViewById(rootView, id);
      if (editCloudName == null) {
        break missingId;
      }

      id = R.id.ivEditClear;
      ImageView ivEditClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClear == null) {
        break missingId;
      }

      id = R.id.llEditDrive;
      CornerLinearLayout llEditDrive = ViewBindings.findChildViewById(rootView, id);
      if (llEditDrive == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CornerTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CornerTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must actually be a CornerConstraintLayout, or this cast throws ClassCastException
      // after every child lookup has succeeded.
      return new ConfirmCloudServiceDialogBinding((CornerConstraintLayout) rootView, editCloudName,
          ivEditClear, llEditDrive, tvCancel, tvConfirm, tvErrorTip, tvTitle);
    }
    // If both ivEditClear and tvTitle were absent, the break at ivEditClear comes first, so only
    // ivEditClear is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
