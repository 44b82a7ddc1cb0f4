/*
 * Wraps the add-dialog layout in an object whose final fields hold its root and five required
 * children. The inflate overloads inflate R.layout.dialog_add and pass the root to bind, and bind
 * can also be called on a view inflated elsewhere. bind looks each child up by ID in a fixed
 * order, turns the editDomain view into a nested LabelInputViewBinding, and throws naming the
 * first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class AddDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defSecTitle;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  @NonNull
  public final LabelInputViewBinding editDomain;

  public AddDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView defCancel,
      @NonNull TextView defSecTitle, @NonNull TextView defSubmit, @NonNull TextView defTitle,
      @NonNull LabelInputViewBinding editDomain) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSecTitle = defSecTitle;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
    this.editDomain = editDomain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent.
    // Attaching happens below, and attachToParent true with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's ID, skipping
    // the constructor and reaching the throw below.
    missingId: {
      id = R.id.def_cancel;
      TextView defCancel = ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_sec_title;
      TextView defSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (defSecTitle == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView defTitle = ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      id = R.id.editDomain;
      View editDomain = ViewBindings.findChildViewById(rootView, id);
      if (editDomain == null) {
        break missingId;
      }
      // The field stores this nested binding, not the raw view found for editDomain.
      LabelInputViewBinding binding_editDomain = LabelInputViewBinding.bind(editDomain);

      return new AddDialogBinding((ConstraintLayout) rootView, defCancel, defSecTitle, defSubmit,
          defTitle, binding_editDomain);
    }
    // For example, if def_submit is absent, def_cancel and def_sec_title resolve, id is
    // R.id.def_submit, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
