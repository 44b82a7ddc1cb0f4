/*
 * Binds a dialog layout that has a content text and two button texts to typed fields. The binding
 * is built either by inflating the layout or by wrapping a view that was already inflated. Both
 * inflate overloads end in bind, which resolves each child by id in a fixed order. bind throws
 * with the id of the first child it cannot find, so a constructed instance holds all three views.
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

public final class DialogNoTitleAlterBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView submitButton;

  /**
   * Stores views already resolved by bind and does no lookup or checks of its own.
   */
  public DialogNoTitleAlterBinding(@NonNull final CornerConstraintLayout rootView,
      @NonNull final TextView cancelButton, @NonNull final TextView contentText,
      @NonNull final TextView submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogNoTitleAlterBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoTitleAlterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from the parent
    // while leaving it unchanged. Attaching is done separately below.
    final View root = inflater.inflate(R.layout.dialog_no_title_alter_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoTitleAlterBinding bind(@NonNull final View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = R.id.def_cancel;
      // The lookup searches the root's children and their descendants, not the root itself. A root
      // that is not a ViewGroup therefore fails on this first id.
      final TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.def_content;
      final TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.def_submit;
      final TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a CornerConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DialogNoTitleAlterBinding((CornerConstraintLayout) rootView, cancelButton, contentText, submitButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
