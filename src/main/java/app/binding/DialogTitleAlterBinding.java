/*
 * Gives typed access to the views of the dialog_title_alter_layout layout: a CheckBox and four
 * TextViews inside a CornerConstraintLayout root. The inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and return bind's result for the new root. bind
 * fetches cbDAK and the four def_ views by ID in a fixed order and throws with the first ID not
 * found. It casts the root only after every child is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class DialogTitleAlterBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  /**
   * The only child that is not a TextView; a view with this ID that is not a CheckBox makes the
   * cast in bind throw ClassCastException.
   */
  @NonNull
  public final CheckBox cbDAK;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defContent;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  public DialogTitleAlterBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull CheckBox cbDAK, @NonNull TextView defCancel, @NonNull TextView defContent,
      @NonNull TextView defSubmit, @NonNull TextView defTitle) {
    this.rootView = rootView;
    this.cbDAK = cbDAK;
    this.defCancel = defCancel;
    this.defContent = defContent;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleAlterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views with no parent; any parent-dependent layout params are left out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleAlterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // casts to CornerConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_title_alter_layout, parent, false);
    // The parent is used here only when the flag is true; a null parent with a true flag throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleAlterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The remaining resource IDs use underscores (def_cancel) while the fields use camelCase
    // (defCancel), so a field's name is not always its ID.
    missingId: {
      id = R.id.cbDAK;
      CheckBox cbDAK = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbDAK == null) {
        break missingId;
      }

      // For example, if def_cancel is missing, the block exits with id = R.id.def_cancel, and
      // def_content through def_title are never looked up.
      id = R.id.def_cancel;
      TextView defCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_content;
      TextView defContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defContent == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView defTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      // Reached only when all five children exist; the root cast can still fail if the layout's
      // root is another type.
      return new DialogTitleAlterBinding((CornerConstraintLayout) rootView, cbDAK, defCancel,
          defContent, defSubmit, defTitle);
    }
    // The message uses the full resource name of the first missing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
