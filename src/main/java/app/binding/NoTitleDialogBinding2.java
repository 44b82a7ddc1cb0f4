/*
 * Binds the dialog_no_title_layout views, a content text view, a bottom ConstraintLayout, and
 * cancel and submit text views, all found inside a ConstraintLayout root. inflate builds the tree,
 * attaching it to a parent only on request, and passes the root to bind. bind checks the four IDs
 * in turn and either builds the object or throws for the first one it cannot find.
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

public final class NoTitleDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView submitButton;

  /**
   * Parameter names follow the def_ layout IDs while the fields drop the prefix, for example
   * defClBottom becomes bottomLayout and defContent becomes contentText.
   */
  public NoTitleDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView defCancel,
      @NonNull ConstraintLayout defClBottom, @NonNull TextView defContent,
      @NonNull TextView defSubmit) {
    this.rootView = rootView;
    this.cancelButton = defCancel;
    this.bottomLayout = defClBottom;
    this.contentText = defContent;
    this.submitButton = defSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTitleDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTitleDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout parameters; attachToParent true adds the view afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_no_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTitleDialogBinding2 bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The order is def_cancel, def_cl_bottom, def_content, def_submit, and id holds the ID of the
    // current lookup, so if def_content and def_submit are both missing the message names
    // def_content.
    missingId: {
      id = R.id.def_cancel;
      TextView defCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_cl_bottom;
      ConstraintLayout defClBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (defClBottom == null) {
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

      // Casting the root means a top view that is not a ConstraintLayout throws ClassCastException
      // after all four lookups succeed.
      return new NoTitleDialogBinding2((ConstraintLayout) rootView, defCancel, defClBottom,
          defContent, defSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
