/*
 * Wraps the open-URL dialog layout, a LinearLayout root with three TextViews for title, message
 * and positive button, a close ImageView and a source TextView. Both inflate methods end in bind,
 * which looks up each child by id and fails with the first one it cannot find. The root is exposed
 * twice, as rootView and as lLayoutBg, and both fields refer to the same object.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class DialogOpenurlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogPositivebutton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final TextView tvSource;

  public DialogOpenurlBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage,
      @NonNull TextView dialogPositivebutton, @NonNull TextView dialogTitle,
      @NonNull ImageView ivClose, @NonNull LinearLayout lLayoutBg, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogPositivebutton = dialogPositivebutton;
    this.dialogTitle = dialogTitle;
    this.ivClose = ivClose;
    this.lLayoutBg = lLayoutBg;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenurlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenurlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of the parent, which bind
    // needs; the view is added by hand afterwards. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_openurl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenurlBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the code after the labeled block can name the view
    // that was missing. If ivClose is absent, for example, the exception names ivClose and
    // tvSource is never searched.
    int id;
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_positivebutton;
      TextView dialogPositivebutton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositivebutton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, and since id is untouched here, a later failure
      // still names tvSource. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new DialogOpenurlBinding((LinearLayout) rootView, dialogMessage, dialogPositivebutton,
          dialogTitle, ivClose, lLayoutBg, tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
