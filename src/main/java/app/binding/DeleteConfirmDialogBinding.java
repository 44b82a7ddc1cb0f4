/*
 * Binds dialog_delete_confirm_layout to typed fields under a CornerConstraintLayout root: a
 * checkbox, cancel and delete buttons and a title, all TextViews. inflate builds the tree and
 * defers to bind. bind looks the four views up in a fixed order and either returns a holder of
 * final references or throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class DeleteConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final TextView checkbox;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView titleText;

  public DeleteConfirmDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull TextView checkbox, @NonNull TextView cancelButton, @NonNull TextView deleteButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run checkbox, tvCancel, tvDelete, tvTitle. If both tvCancel and tvTitle are
      // missing, the error names tvCancel, because the block exits at the first null.
      id = R.id.checkbox;
      TextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the layout root is some other type, this cast throws ClassCastException rather than the
      // missing-view error.
      return new DeleteConfirmDialogBinding((CornerConstraintLayout) rootView, checkbox,
          cancelButton, deleteButton, titleText);
    }
    // getResourceName yields the full package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
