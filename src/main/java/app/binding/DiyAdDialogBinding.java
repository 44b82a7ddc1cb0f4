/*
 * Ties the dialog_diyad_layout view tree to typed fields. inflate builds the tree from the layout
 * and hands it to bind. bind finds the close and image views under a ConstraintLayout root and
 * builds the binding, or throws naming the first id it cannot find. Callers either inflate through
 * this class or pass an already inflated tree straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class DiyAdDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView diyAdImage;

  public DiyAdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView diyAdImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.diyAdImage = diyAdImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so parent only supplies layout params. Attaching is
    // done by hand afterwards, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_diyad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyAdDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.defClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivDIYAd;
      ImageView diyAdImage = ViewBindings.findChildViewById(rootView, id);
      if (diyAdImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the given tree is not a
      // ConstraintLayout, rather than taking the missing-view path.
      return new DiyAdDialogBinding((ConstraintLayout) rootView, closeButton, diyAdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
