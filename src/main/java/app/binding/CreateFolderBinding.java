/*
 * Gives typed access to the views of the dg_create_folder layout, whose root is a ConstraintLayout
 * holding a CornerTextView button, an EditText, a close ImageView, two TextViews and a plain View.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent only when
 * asked, and then hand the new root to bind. bind finds each required child by ID in a fixed
 * order, throwing with the first missing one, and casts the root itself. The one-argument inflate
 * suits content built before any parent exists, such as a dialog body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerTextView;

public final class CreateFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView btnConfirm;

  @NonNull
  public final EditText etFolderName;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not a separate child: bind fills it with the root view itself, so container and rootView are
   * the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvRex;

  @NonNull
  public final View viewLineTag;

  public CreateFolderBinding(@NonNull ConstraintLayout rootView, @NonNull CornerTextView btnConfirm,
      @NonNull EditText etFolderName, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout container, @NonNull TextView textView2, @NonNull TextView tvRex,
      @NonNull View viewLineTag) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etFolderName = etFolderName;
    this.ivClose = ivClose;
    this.container = container;
    this.textView2 = textView2;
    this.tvRex = tvRex;
    this.viewLineTag = viewLineTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the call returns the
    // layout's own root rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dg_create_folder, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      CornerTextView btnConfirm = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etFolderName;
      EditText etFolderName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root needs no lookup. If the layout's root is not a ConstraintLayout, this cast throws
      // ClassCastException before any later child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvRex;
      TextView tvRex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRex == null) {
        break missingId;
      }

      id = R.id.viewLineTag;
      // Kept as a plain View, so any view type carrying this ID is accepted without a cast.
      View viewLineTag = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTag == null) {
        break missingId;
      }

      // The same cast as container is repeated for rootView; both arguments refer to one object.
      return new CreateFolderBinding((ConstraintLayout) rootView, btnConfirm, etFolderName,
          ivClose, container, textView2, tvRex, viewLineTag);
    }
    // If etFolderName is missing, id is R.id.etFolderName here, and the message gives that full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
