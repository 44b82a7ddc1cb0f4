/*
 * Holds typed references to a rename popup: a title, a ClearEditText for the new name, a divider
 * and cancel and submit text views, all under a ConstraintLayout root. inflate builds the layout
 * from its resource and passes the root to bind. bind must find all five children by id before it
 * returns; otherwise it throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.ClearEditText;
import com.fennevik.biubiubiu.R;

public final class RenamePopViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final ClearEditText editText;

  /**
   * Typed as plain View, so the lookup for this id accepts a view of any class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  public RenamePopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView defCancel, @NonNull TextView defSubmit,
      @NonNull ClearEditText editText, @NonNull View line,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSubmit = defSubmit;
    this.editText = editText;
    this.line = line;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenamePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenamePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.rename_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenamePopViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Children are checked from def_cancel through tvTitle, and each check overwrites id before
      // its lookup so the error names the right one.
      id = R.id.def_cancel;
      TextView defCancel = ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      id = R.id.editText;
      // Needs the view under editText to be a ClearEditText, because the result is assigned to
      // that type.
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout.
      return new RenamePopViewBinding((ConstraintLayout) rootView, defCancel, defSubmit, editText,
          line, tvTitle);
    }
    // When def_submit is absent, id stays at R.id.def_submit and the message ends in
    // id/def_submit, even if later children are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
