/*
 * Holds typed references to the views of the dialog_author_dispatch layout: a title, a
 * NestedScrollView, an author text view, and agree and reject text views under a ConstraintLayout
 * root. inflate builds the tree and hands its root to bind. bind resolves each child by ID in a
 * fixed order and stops at the first absent one. The finished object only exposes those views and
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quatelin.libbase.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AuthorDispatchDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView authorContent;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names follow the layout IDs while the fields differ, for example actionAgree is
   * stored as agreeButton and content as contentScroll.
   */
  public AuthorDispatchDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionAgree, @NonNull TextView actionReject,
      @NonNull TextView authorConetnt, @NonNull NestedScrollView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeButton = actionAgree;
    this.rejectButton = actionReject;
    this.authorContent = authorConetnt;
    this.contentScroll = content;
    this.titleText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorDispatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorDispatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the view is added to it afterwards only
    // when attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_author_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorDispatchDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order action_agree, action_reject, author_conetnt, content, title, and id
    // keeps the last ID tried, so the exception names the earliest missing view in that order.
    missingId: {
      id = R.id.action_agree;
      TextView actionAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionAgree == null) {
        break missingId;
      }

      id = R.id.action_reject;
      TextView actionReject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionReject == null) {
        break missingId;
      }

      id = R.id.author_conetnt;
      TextView authorConetnt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorConetnt == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a ConstraintLayout throws
      // ClassCastException even when all five children are present.
      return new AuthorDispatchDialogBinding((ConstraintLayout) rootView, actionAgree, actionReject,
          authorConetnt, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
