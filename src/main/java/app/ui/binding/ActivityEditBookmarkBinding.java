/*
 * Wraps the activity_edit_bookmark layout: inflate builds the view tree and passes its root to
 * bind, which resolves sixteen children by id beneath that root and stores them, along with the
 * root, in final fields. Callers use the fields instead of repeated findViewById calls, and
 * getRoot gives the view to set as content or place in a parent. Nothing changes after
 * construction, so one instance serves for the life of its views. The constructor checks nothing,
 * so only bind guarantees that the fields match the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class ActivityEditBookmarkBinding implements ViewBinding {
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

  @NonNull
  public final ImageView et_url_divider;

  @NonNull
  public final Group groupUrl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView iv_folder;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tv_folder;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvTitle;

  /**
   * tv_title is a different view from tvTitle above, and so are tv_folder and tvFolderName. Their
   * ids differ only in naming style, so using the wrong one still compiles and silently works on
   * the other text view.
   */
  @NonNull
  public final TextView tv_title;

  @NonNull
  public final TextView tv_url;

  @NonNull
  public final TextView tvUrlWarn;

  @NonNull
  public final TextView tvWarn;

  /**
   * Stores each argument exactly as given, with no null or type checks. Instances built here
   * directly carry none of the guarantees that bind provides.
   */
  public ActivityEditBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChangePath, @NonNull ConstraintLayout clHead,
      @NonNull EditText etTitle, @NonNull EditText etURL, @NonNull ImageView et_url_divider,
      @NonNull Group groupUrl, @NonNull ImageView ivBack, @NonNull ImageView iv_folder,
      @NonNull ImageView ivRight, @NonNull TextView tv_folder, @NonNull TextView tvFolderName,
      @NonNull TextView tvTitle, @NonNull TextView tv_title, @NonNull TextView tv_url,
      @NonNull TextView tvUrlWarn, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.clChangePath = clChangePath;
    this.clHead = clHead;
    this.etTitle = etTitle;
    this.etURL = etURL;
    this.et_url_divider = et_url_divider;
    this.groupUrl = groupUrl;
    this.ivBack = ivBack;
    this.iv_folder = iv_folder;
    this.ivRight = ivRight;
    this.tv_folder = tv_folder;
    this.tvFolderName = tvFolderName;
    this.tvTitle = tvTitle;
    this.tv_title = tv_title;
    this.tv_url = tv_url;
    this.tvUrlWarn = tvUrlWarn;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached
    // from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies layout parameters for it. Attachment, when requested, happens through addView
    // below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated instance of this layout. Once every child is found, rootView is
   * cast to ConstraintLayout, which throws ClassCastException if the layout's root is of another
   * type.
   */
  @NonNull
  public static ActivityEditBookmarkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // When the block completes normally, every view was found and the binding is returned. A break
    // skips to the error path with id still holding the failed lookup. For example, if etURL is
    // absent, id is R.id.etURL when the break happens, and the lookups for et_url_divider onward
    // never run.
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
      ImageView et_url_divider = ViewBindings.findChildViewById(rootView, id);
      if (et_url_divider == null) {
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
      ImageView iv_folder = ViewBindings.findChildViewById(rootView, id);
      if (iv_folder == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView tv_folder = ViewBindings.findChildViewById(rootView, id);
      if (tv_folder == null) {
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

      id = R.id.tv_title;
      TextView tv_title = ViewBindings.findChildViewById(rootView, id);
      if (tv_title == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tv_url = ViewBindings.findChildViewById(rootView, id);
      if (tv_url == null) {
        break missingId;
      }

      id = R.id.tvUrlWarn;
      TextView tvUrlWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlWarn == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      return new ActivityEditBookmarkBinding((ConstraintLayout) rootView, clChangePath, clHead,
          etTitle, etURL, et_url_divider, groupUrl, ivBack, iv_folder, ivRight, tv_folder,
          tvFolderName, tvTitle, tv_title, tv_url, tvUrlWarn, tvWarn);
    }
    // Converts the numeric id into its full resource name for the message. The
    // NullPointerException signals a layout that lacks a required view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
