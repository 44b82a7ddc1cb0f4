/*
 * Binds dialog_sitset_layout: a ConstraintLayout root with title, content, submit and cancel
 * TextViews and a RecyclerView with ID rvChoose. inflate builds the tree and defers to bind, which
 * fetches the five children in order. It returns a holder of final references, or throws a
 * NullPointerException naming the first child not found. The holder does no setup of its own;
 * text, clicks and any adapter for the list are left to its caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class SitsetDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView choiceList;

  public SitsetDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView contentText, @NonNull TextView submitButton, @NonNull TextView titleText,
      @NonNull RecyclerView choiceList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.choiceList = choiceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SitsetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SitsetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_sitset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitsetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is def_cancel, def_content, def_submit, def_title, rvChoose. With def_content and
      // rvChoose both absent, the message names def_content.
      id = R.id.def_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.def_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rvChoose;
      // The result is cast to RecyclerView at this assignment, so a view with this ID of another
      // class throws ClassCastException here.
      RecyclerView choiceList = ViewBindings.findChildViewById(rootView, id);
      if (choiceList == null) {
        break missingId;
      }

      return new SitsetDialogBinding((ConstraintLayout) rootView, cancelButton, contentText,
          submitButton, titleText, choiceList);
    }
    // The message reads "Missing required view with ID:" followed by the resource name that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
