/*
 * Gives typed access to the views of the activity_edit_bookmark layout through fifteen final
 * fields plus the ConstraintLayout root. Both inflate overloads build the tree and pass its root
 * to bind. bind finds each required child by resource id in a fixed order. If any lookup returns
 * null, it throws a NullPointerException with that id's resource name. Several fields get
 * camel-case names while their ids use underscores, so the field name and the id do not always
 * match letter for letter.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class ActivityEditBookmarkBinding implements ViewBinding {
  /**
   * The layout root; bind casts its argument to ConstraintLayout, so a root of any other type
   * raises ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChangePath;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etURL;

  /**
   * Held as an ImageView although its name starts with et; it is bound from R.id.et_url_divider.
   */
  @NonNull
  public final ImageView etUrlDivider;

  /**
   * A ConstraintLayout Group is itself a View in the hierarchy, which is why it can be found by id
   * like the other children.
   */
  @NonNull
  public final Group groupUrl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final ImageView ivRight;

  /**
   * Bound from R.id.tv_folder, a different id from tvFolderName, which uses R.id.tvFolderName.
   */
  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvFolderName;

  /**
   * Bound from R.id.tvTitle; tvTitle1 below is bound from the separate id R.id.tv_title, and the
   * two must not be swapped when editing.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvWarn;

  /**
   * Takes the views as given without validation; only bind guarantees that all sixteen arguments
   * are non-null and come from one tree.
   */
  public ActivityEditBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChangePath, @NonNull ConstraintLayout clHead,
      @NonNull EditText etTitle, @NonNull EditText etURL, @NonNull ImageView etUrlDivider,
      @NonNull Group groupUrl, @NonNull ImageView ivBack, @NonNull ImageView ivFolder,
      @NonNull ImageView ivRight, @NonNull TextView tvFolder, @NonNull TextView tvFolderName,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvUrl,
      @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.clChangePath = clChangePath;
    this.clHead = clHead;
    this.etTitle = etTitle;
    this.etURL = etURL;
    this.etUrlDivider = etUrlDivider;
    this.groupUrl = groupUrl;
    this.ivBack = ivBack;
    this.ivFolder = ivFolder;
    this.ivRight = ivRight;
    this.tvFolder = tvFolder;
    this.tvFolderName = tvFolderName;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvUrl = tvUrl;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root stands alone until the caller
   * places it.
   */
  @NonNull
  public static ActivityEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View equal to the layout root rather than parent, which
    // bind expects; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_edit_bookmark, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBookmarkBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // Breaking out of this block skips the return below, so only a tree containing all fifteen
    // views yields a binding.
    missingId: {
      id = R.id.clChangePath;
      ConstraintLayout clChangePath = ViewBindings.findChildViewById(rootView, id);
      if (clChangePath == null) {
        break missingId;
      }

      id = R.id.clHead;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etURL;
      EditText etURL = ViewBindings.findChildViewById(rootView, id);
      if (etURL == null) {
        break missingId;
      }

      id = R.id.et_url_divider;
      ImageView etUrlDivider = ViewBindings.findChildViewById(rootView, id);
      if (etUrlDivider == null) {
        break missingId;
      }

      id = R.id.groupUrl;
      Group groupUrl = ViewBindings.findChildViewById(rootView, id);
      if (groupUrl == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_folder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Example: if the layout has tvTitle but lacks tv_title, the block is left here with id =
      // R.id.tv_title, and tv_url and tvWarn are never looked up.
      id = R.id.tv_title;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      return new ActivityEditBookmarkBinding((ConstraintLayout) rootView, clChangePath, clHead,
          etTitle, etURL, etUrlDivider, groupUrl, ivBack, ivFolder, ivRight, tvFolder, tvFolderName,
          tvTitle, tvTitle1, tvUrl, tvWarn);
    }
    // getResourceName maps the stored int to a readable name of the form package:id/entry, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
