/*
 * Holds typed references to the views of the battery-optimisation dialog layout: an icon, a title,
 * body text and two buttons. Both inflate overloads end in bind, and callers may also call bind
 * directly. bind looks up every child by id and builds the binding only when all five exist. bind
 * casts the root to CornerConstraintLayout, so any other root type fails with a
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BatteryOptDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView markIcon;

  @NonNull
  public final CornerTextView cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final CornerTextView okButton;

  @NonNull
  public final TextView titleText;

  public BatteryOptDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView markIcon, @NonNull CornerTextView cancelButton,
      @NonNull TextView contentText, @NonNull CornerTextView okButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.markIcon = markIcon;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryOptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryOptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while the returned view
    // stays the inflated root, not the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_battery_opt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryOptDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id holds the first child not found.
    // With tvCancel and tvOk both absent, the message names tvCancel, since it is checked first.
    missingId: {
      id = R.id.ivMark;
      ImageView markIcon = ViewBindings.findChildViewById(rootView, id);
      if (markIcon == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CornerTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CornerTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BatteryOptDialogBinding((CornerConstraintLayout) rootView, markIcon, cancelButton,
          contentText, okButton, titleText);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
