/*
 * Inflates popup_title_alter_layout and holds its ConstraintLayout root, one check box and four
 * text views as public final fields. bind checks the IDs cbDAK, def_cancel, def_content,
 * def_submit and def_title in that order, and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class PopupTitleAlterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * Performs no checks; only bind guarantees that every argument was actually found.
   */
  public PopupTitleAlterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView cancel, @NonNull TextView content,
      @NonNull TextView submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.cancel = cancel;
    this.content = content;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTitleAlterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTitleAlterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies only layout params here, and it must be non-null
    // if attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.popup_title_alter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws with the root already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static PopupTitleAlterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cbDAK;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.def_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.def_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout, and it is done only
      // after all five lookups have succeeded.
      return new PopupTitleAlterBinding((ConstraintLayout) rootView, checkBox, cancel, content,
          submit, title);
    }
    // The failing ID is reported in package:type/entry form, for example ending in id/def_title if
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
