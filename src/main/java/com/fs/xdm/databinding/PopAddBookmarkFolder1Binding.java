/*
 * Binds R.layout.pop_add_bookmark_folder1: cancel and submit text views, a LinearLayout with id
 * parent, a tag label, an editable title and a warning text. bind checks the six children in
 * declaration order. It either returns a fully populated binding or throws naming the first absent
 * id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopAddBookmarkFolder1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Shares its name with the ViewGroup parameter of inflate but is unrelated: it is a child
   * LinearLayout found by R.id.parent inside the layout.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvTag;

  /**
   * Despite the tv prefix this is an EditText, so its text is user-editable and read through
   * getText().
   */
  @NonNull
  public final EditText tvTitle;

  @NonNull
  public final TextView tvWarn;

  public PopAddBookmarkFolder1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull LinearLayout parent,
      @NonNull TextView tvTag, @NonNull EditText tvTitle, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.parent = parent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddBookmarkFolder1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddBookmarkFolder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the container argument, not the field of the same name, since a static method
    // sees no instance fields.
    View root = inflater.inflate(R.layout.pop_add_bookmark_folder1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddBookmarkFolder1Binding bind(@NonNull View rootView) {
    int id;
    // The block label shares the name missingId with the String declared after it; labels and
    // variables live in separate namespaces, so both compile.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      EditText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // All six lookups succeeded by this point; the root is cast to ConstraintLayout, the root
      // type this class declares.
      return new PopAddBookmarkFolder1Binding((ConstraintLayout) rootView, btnCancel, btnSubmit,
          parent, tvTag, tvTitle, tvWarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
