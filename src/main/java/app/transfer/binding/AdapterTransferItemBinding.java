/*
 * Inflates or binds the transfer list item layout and keeps typed references to its fifteen child
 * views and to the root ConstraintLayout. Both inflate overloads pass the new view to bind. bind
 * looks up each child by id below the root and throws a NullPointerException naming the first id
 * it cannot find. Callers keep the returned object and read its public fields, and getRoot hands
 * out the root view to be placed on screen.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libbase.widget.qmui.QMUIPriorityLinearLayout;
import com.quatelin.transfer.R;

public final class AdapterTransferItemBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a layout with any other root type
   * fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final QMUIRadiusImageView ivCover;

  @NonNull
  public final ImageView ivImgType;

  @NonNull
  public final ImageView ivSourLink;

  @NonNull
  public final ImageView ivTransferStatus;

  @NonNull
  public final QMUIPriorityLinearLayout llFileName;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvBadLink;

  @NonNull
  public final TextView tvCurrentSize;

  @NonNull
  public final CornerTextView tvDuration;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvTransferInfo;

  /**
   * Stores the references as given, with no lookups or checks; only bind guarantees that every
   * argument was actually found in the layout.
   */
  public AdapterTransferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull QMUIRadiusImageView ivCover,
      @NonNull ImageView ivImgType, @NonNull ImageView ivSourLink,
      @NonNull ImageView ivTransferStatus, @NonNull QMUIPriorityLinearLayout llFileName,
      @NonNull Group progressGroup, @NonNull SeekBar seekBar, @NonNull TextView tvBadLink,
      @NonNull TextView tvCurrentSize, @NonNull CornerTextView tvDuration,
      @NonNull TextView tvFileInfo, @NonNull TextView tvFileName, @NonNull TextView tvRemain,
      @NonNull TextView tvTransferInfo) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivCover = ivCover;
    this.ivImgType = ivImgType;
    this.ivSourLink = ivSourLink;
    this.ivTransferStatus = ivTransferStatus;
    this.llFileName = llFileName;
    this.progressGroup = progressGroup;
    this.seekBar = seekBar;
    this.tvBadLink = tvBadLink;
    this.tvCurrentSize = tvCurrentSize;
    this.tvDuration = tvDuration;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
    this.tvRemain = tvRemain;
    this.tvTransferInfo = tvTransferInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
   * attributes are not applied.
   */
  @NonNull
  public static AdapterTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static AdapterTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build LayoutParams from parent while still
    // returning the inflated root rather than parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.adapter_transfer_item_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so when several views are missing only the first in this
   * fixed order is reported. findChildViewById searches the views below rootView, not rootView
   * itself.
   */
  @NonNull
  public static AdapterTransferItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivCover;
      QMUIRadiusImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivImgType;
      ImageView ivImgType = ViewBindings.findChildViewById(rootView, id);
      if (ivImgType == null) {
        break missingId;
      }

      id = R.id.ivSourLink;
      ImageView ivSourLink = ViewBindings.findChildViewById(rootView, id);
      if (ivSourLink == null) {
        break missingId;
      }

      id = R.id.ivTransferStatus;
      ImageView ivTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferStatus == null) {
        break missingId;
      }

      id = R.id.llFileName;
      QMUIPriorityLinearLayout llFileName = ViewBindings.findChildViewById(rootView, id);
      if (llFileName == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvBadLink;
      TextView tvBadLink = ViewBindings.findChildViewById(rootView, id);
      if (tvBadLink == null) {
        break missingId;
      }

      id = R.id.tvCurrentSize;
      TextView tvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSize == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      CornerTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvRemain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tvTransferInfo;
      TextView tvTransferInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferInfo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. Several arguments share the type
      // ImageView or TextView, so the order must match the constructor's parameter order exactly,
      // because a swap would still compile.
      return new AdapterTransferItemBinding((ConstraintLayout) rootView, ivCheckBox, ivCover,
          ivImgType, ivSourLink, ivTransferStatus, llFileName, progressGroup, seekBar, tvBadLink,
          tvCurrentSize, tvDuration, tvFileInfo, tvFileName, tvRemain, tvTransferInfo);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the
    // message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
