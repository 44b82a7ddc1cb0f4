/*
 * Binds the delete-bookmark layout, exposing its title, body text and two TextView actions under
 * one ConstraintLayout root. Every inflate path follows the same steps: the layout is inflated
 * unattached, optionally added to the parent, then passed to bind. bind resolves the four children
 * by id and fails on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeleteBookmarkViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView delContent;

  @NonNull
  public final TextView delTitle;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView nextButton;

  public DeleteBookmarkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView delContent, @NonNull TextView delTitle, @NonNull TextView cancelButton,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.delContent = delContent;
    this.delTitle = delTitle;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteBookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no container layout params
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteBookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_bookmark_view, parent, false);
    // If attachToParent is true and parent is null, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteBookmarkViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order (delContent, delTitle, tvCancel, tvNext). The labeled block
    // lets any null jump to the shared error path, with id still naming the lookup that failed.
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
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout or one of its subclasses.
      return new DeleteBookmarkViewBinding((ConstraintLayout) rootView, delContent, delTitle,
          cancelButton, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
