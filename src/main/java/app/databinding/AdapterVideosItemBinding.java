/*
 * Binds the adapter_videos_item_layout row layout to typed fields: a ConstraintLayout root and
 * eight descendants, among them two ImageViews, a cover image, a LinearLayoutCompat with its
 * folder-name text, and duration, info and name texts. Both inflate overloads funnel into bind,
 * which is also the entry point when a row view already exists. bind looks up each id in a fixed
 * order and either returns a fully filled binding or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class AdapterVideosItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final QMUIRadiusImageView cover;

  @NonNull
  public final ImageView normalCheckBox;

  @NonNull
  public final LinearLayoutCompat folderNameLayout;

  @NonNull
  public final CornerTextView durationText;

  @NonNull
  public final TextView fileInfoText;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView folderNameText;

  public AdapterVideosItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkBox,
      @NonNull QMUIRadiusImageView cover,
      @NonNull ImageView normalCheckBox,
      @NonNull LinearLayoutCompat folderNameLayout,
      @NonNull CornerTextView durationText, @NonNull TextView fileInfoText,
      @NonNull TextView fileNameText, @NonNull TextView folderNameText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.cover = cover;
    this.normalCheckBox = normalCheckBox;
    this.folderNameLayout = folderNameLayout;
    this.durationText = durationText;
    this.fileInfoText = fileInfoText;
    this.fileNameText = fileNameText;
    this.folderNameText = folderNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's layout_ attributes, since no container
    // exists to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater only uses parent for layout params;
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.adapter_videos_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideosItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id set to the one that failed;
    // if ivCover and tvFileName were both absent, the break happens at ivCover and only that name
    // reaches the message.
    missingId: {
      id = R.id.ivCheckBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivCover;
      QMUIRadiusImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivNormalCheckBox;
      ImageView normalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (normalCheckBox == null) {
        break missingId;
      }

      id = R.id.llFolderName;
      LinearLayoutCompat folderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderNameLayout == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      CornerTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView fileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoText == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView folderNameText = ViewBindings.findChildViewById(rootView, id);
      if (folderNameText == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to ConstraintLayout, so a layout with a
      // different root type fails here with a ClassCastException rather than the missing-view
      // message.
      return new AdapterVideosItemBinding((ConstraintLayout) rootView, checkBox, cover,
          normalCheckBox, folderNameLayout, durationText, fileInfoText, fileNameText, folderNameText);
    }
    // The numeric id is converted to its resource name so the thrown message identifies the view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
