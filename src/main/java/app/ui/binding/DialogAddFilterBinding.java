/*
 * Holds typed references to the add-filter dialog's views: the title, cancel and submit labels,
 * the name and URL label-and-input sections, and a from-file icon. inflate creates the view tree
 * from its layout and passes it to bind. bind looks up every required child by id and wraps both
 * input sections in LabelInputViewBinding. It builds the binding only when all of them are
 * present; otherwise it throws a NullPointerException naming the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;

import app.binding.LabelInputViewBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogAddFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView titleView;

  /**
   * Bound from the editName child; urlInput is bound the same way from editURL.
   */
  @NonNull
  public final LabelInputViewBinding nameInput;

  @NonNull
  public final LabelInputViewBinding urlInput;

  @NonNull
  public final ImageView fromFileButton;

  public DialogAddFilterBinding(@NonNull ConstraintLayout root,
      @NonNull TextView cancelButton, @NonNull TextView submitButton,
      @NonNull TextView titleView, @NonNull LabelInputViewBinding nameInput,
      @NonNull LabelInputViewBinding urlInput, @NonNull ImageView fromFileButton) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.urlInput = urlInput;
    this.fromFileButton = fromFileButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAddFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes the layout parameters, and the
    // optional attach follows.
    View root = inflater.inflate(R.layout.dialog_add_filter, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after any break it holds the id that was missing, and
    // the code after the block reports it.
    missingId: {
      id = R.id.def_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.editName;
      View nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      // The wrap happens right after the null check, so the nested bind only sees a view that
      // exists.
      LabelInputViewBinding binding_nameInput = LabelInputViewBinding.bind(nameInput);

      id = R.id.editURL;
      View urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }
      LabelInputViewBinding binding_urlInput = LabelInputViewBinding.bind(urlInput);

      id = R.id.ivFromFile;
      ImageView fromFileButton = ViewBindings.findChildViewById(rootView, id);
      if (fromFileButton == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after all lookups have succeeded.
      return new DialogAddFilterBinding((ConstraintLayout) rootView, cancelButton, submitButton,
          titleView, binding_nameInput, binding_urlInput, fromFileButton);
    }
    // The message carries the resource name of the first absent view in check order, not a list of
    // every absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
