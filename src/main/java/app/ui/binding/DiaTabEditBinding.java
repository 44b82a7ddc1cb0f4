/*
 * Gives callers typed references to the views of the dia_tab_edit layout so they need no repeated
 * lookups. Each inflate overload builds the layout detached, adds it to the given parent only when
 * asked, and then hands the root to bind. bind looks up each child by id in a fixed order, wraps
 * the two included sub-layouts in LabelInputViewBinding, and builds the instance. If any id is
 * absent, it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.LabelInputViewBinding;

import com.fennevik.biubiubiu.R;

/**
 * dia_tab_edit.xml
 *
 */
public final class DiaTabEditBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView defCancel;

  @androidx.annotation.NonNull
  public final TextView defSubmit;

  @androidx.annotation.NonNull
  public final TextView defTitle;

  /**
   * editName and editURL hold nested bindings built by LabelInputViewBinding.bind, not the raw
   * included views.
   */
  @androidx.annotation.NonNull
  public final LabelInputViewBinding editName;

  @androidx.annotation.NonNull
  public final LabelInputViewBinding editURL;

  public DiaTabEditBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView defCancel, @androidx.annotation.NonNull TextView defSubmit,
      @androidx.annotation.NonNull TextView defTitle, @androidx.annotation.NonNull LabelInputViewBinding editName,
      @androidx.annotation.NonNull LabelInputViewBinding editURL) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
    this.editName = editName;
    this.editURL = editURL;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new DiaTabEditBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   */
  @androidx.annotation.NonNull
  public static DiaTabEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from any parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new DiaTabEditBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   * @param parent   The parent view to attach the inflated layout to.
   * @param attachToParent Whether the inflated layout should be attached to the parent view.
   */
  @androidx.annotation.NonNull
  public static DiaTabEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself; with true it would return
    // parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.dia_tab_edit, parent, false);
    // When attachToParent is true, parent must be non-null, so a call with a null parent and true
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DiaTabEditBinding bind(@androidx.annotation.NonNull View rootView) {

    // id keeps the last id tried, so the throw after the labeled block can name the view that was
    // not found.
    int id;

    // Each failed lookup breaks straight to the throw; the return is reached only when every child
    // was found.
    missingId: {
      id = R.id.def_cancel;
      TextView defCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView defTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      id = R.id.editName;
      // This lookup is left as a plain View because only the nested bind needs it.
      View editName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }
      // The nested bind runs before editURL is looked up, so its own failure propagates ahead of
      // this method's message.
      LabelInputViewBinding binding_editName = LabelInputViewBinding.bind(editName);

      id = R.id.editURL;
      View editURL = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editURL == null) {
        break missingId;
      }
      LabelInputViewBinding binding_editURL = LabelInputViewBinding.bind(editURL);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DiaTabEditBinding((ConstraintLayout) rootView, defCancel, defSubmit, defTitle,
          binding_editName, binding_editURL);
    }

    // For example, if def_submit is absent, id still equals R.id.def_submit, and getResourceName
    // puts that id's full resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
