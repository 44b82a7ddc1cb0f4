/*
 * Wraps one inflated dialog_add_download layout and exposes its views as typed final fields. The
 * inflate overloads pass a freshly inflated tree to bind, or bind is called on a tree inflated
 * elsewhere. bind looks up each child ID in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws an exception naming the first missing ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libparseui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root here is a CornerConstraintLayout, and bind casts the view it is passed to that type, so
 * the layout's root element must keep that class.
 */
public final class DialogAddDownloadBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final CornerTextView tvSaveCloud;

  @NonNull
  public final TextView tvTitle;

  public DialogAddDownloadBinding(@NonNull CornerConstraintLayout root,
      @NonNull EditText editText, @NonNull ImageView ivClose, @NonNull ImageView ivDownload,
      @NonNull TextView tvDownload, @NonNull TextView tvPaste,
      @NonNull CornerTextView tvSaveCloud, @NonNull TextView tvTitle) {
    this.root = root;
    this.editText = editText;
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.tvDownload = tvDownload;
    this.tvPaste = tvPaste;
    this.tvSaveCloud = tvSaveCloud;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAddDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the dialog's own root. When
    // attachToParent is true, that root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_add_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID currently being looked up, and a break skips straight to the exception.
    // Example: without tvPaste in the layout, the exception names tvPaste, and tvSaveCloud and
    // tvTitle are never searched.
    missingId: {
      id = R.id.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvPaste;
      TextView tvPaste = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tvSaveCloud;
      CornerTextView tvSaveCloud = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveCloud == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // root is the passed view itself, cast to CornerConstraintLayout, not a view looked up by
      // ID.
      return new DialogAddDownloadBinding((CornerConstraintLayout) rootView, editText, ivClose,
          ivDownload, tvDownload, tvPaste, tvSaveCloud, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
