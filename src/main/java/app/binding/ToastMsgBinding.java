/*
 * Binds the toast_msg_custom_view tree to its ConstraintLayout root plus a hint text and an inner
 * ConstraintLayout found by toast_parent. inflate builds the tree and calls bind, which returns
 * the binding or throws naming the first missing id.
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

public final class ToastMsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout parentLayout;

  public ToastMsgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hintText,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_msg_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastMsgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.toast_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.toast_parent;
      // findChildViewById looks only below rootView, so toast_parent must sit on a descendant. If
      // it were the root's own id, the lookup would return null and bind would throw.
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      return new ToastMsgBinding((ConstraintLayout) rootView, hintText, parentLayout);
    }
    // With toast_hint present and toast_parent absent, id is toast_parent here, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
