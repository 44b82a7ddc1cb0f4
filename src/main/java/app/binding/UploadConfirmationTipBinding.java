/*
 * Binds the upload-confirmation tip layout to typed fields: a CornerConstraintLayout root, an
 * ImageView, a LinearLayout, two TextView children and three CornerTextView children. The inflate
 * overloads build R.layout.dg_upload_confirmation_tip and hand its root to bind. bind looks up
 * seven children by ID in order and constructs the binding only when every one is found, otherwise
 * it throws with the first missing ID's name.
 */
package app.binding;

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

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;

public final class UploadConfirmationTipBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CornerTextView cancelButton;

  @NonNull
  public final CornerTextView continueButton;

  @NonNull
  public final CornerTextView manageSharingButton;

  public UploadConfirmationTipBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull LinearLayout checkLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull CornerTextView cancelButton, @NonNull CornerTextView continueButton,
      @NonNull CornerTextView manageSharingButton) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.checkLayout = checkLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.manageSharingButton = manageSharingButton;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadConfirmationTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadConfirmationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView instead of the inflater, so the returned view is always
    // the layout root. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dg_upload_confirmation_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadConfirmationTipBinding bind(@NonNull View rootView) {
    int id;
    // Field names here differ from the layout IDs: checkIcon comes from ivCheck, checkLayout from
    // llCheck, titleText from textView2, subtitleText from textView3, and the three CornerTextView
    // fields from tvCancel, tvContinue and tvManageSharing.
    missingId: {
      id = R.id.ivCheck;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.llCheck;
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      // Renaming textView2 or textView3 in the layout requires changing these IDs, since the field
      // names do not follow them.
      id = R.id.textView2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CornerTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      CornerTextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.tvManageSharing;
      CornerTextView manageSharingButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSharingButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CornerConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new UploadConfirmationTipBinding((CornerConstraintLayout) rootView, checkIcon,
          checkLayout, titleText, subtitleText, cancelButton, continueButton,
          manageSharingButton);
    }
    // For example, if tvContinue is absent, the first five lookups succeed, id equals
    // R.id.tvContinue, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
