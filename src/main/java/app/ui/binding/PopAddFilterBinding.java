/*
 * Holds the pop_add_filter layout's ConstraintLayout root, a confirm button and an edit text. Both
 * inflate overloads create the layout and hand its root to bind. bind finds btn_confirm and then
 * editText, and it throws a NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class PopAddFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText editText;

  public PopAddFilterBinding(@NonNull ConstraintLayout root, @NonNull Button confirmButton,
      @NonNull EditText editText) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopAddFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout's own root instead of parent, and parent
    // still supplies layout params. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.pop_add_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddFilterBinding bind(@NonNull View rootView) {
    int id;
    // If btn_confirm is missing, editText is not looked up at all, so one exception reports at
    // most one missing view.
    missingId: {
      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top view is not a ConstraintLayout.
      return new PopAddFilterBinding((ConstraintLayout) rootView, confirmButton, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
