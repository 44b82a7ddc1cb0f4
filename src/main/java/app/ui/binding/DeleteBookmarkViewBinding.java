/*
 * Wraps the delete_bookmark_view layout, holding typed references to its root and four text views.
 * Both inflate overloads build the view tree and pass it to bind. bind finds every child by id and
 * calls the constructor only once all of them are present. bind also accepts a tree inflated
 * elsewhere.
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

import com.fennevik.biubiubiu.R;

public final class DeleteBookmarkViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView delContent;

  @NonNull
  public final TextView delTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  public DeleteBookmarkViewBinding(@NonNull ConstraintLayout root, @NonNull TextView delContent,
      @NonNull TextView delTitle, @NonNull TextView tvCancel, @NonNull TextView tvNext) {
    this.root = root;
    this.delContent = delContent;
    this.delTitle = delTitle;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeleteBookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteBookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root still gets layout params from it
    // while attaching is left to addView below. An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.delete_bookmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteBookmarkViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order. The first null breaks to the throw with that view's id still in
    // id, so only the first missing view is reported.
    missingId: {
      id = R.id.delContent;
      TextView delContent = ViewBindings.findChildViewById(rootView, id);
      if (delContent == null) {
        break missingId;
      }

      id = R.id.delTitle;
      TextView delTitle = ViewBindings.findChildViewById(rootView, id);
      if (delTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DeleteBookmarkViewBinding((ConstraintLayout) rootView, delContent, delTitle,
          tvCancel, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing delTitle the message ends in id/delTitle, because getResourceName returns the
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
