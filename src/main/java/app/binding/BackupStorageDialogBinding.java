/*
 * Gives typed access to the backup-storage dialog layout, whose CornerConstraintLayout root holds
 * an ImageView, two CornerTextView children and two TextView children. Either inflate overload
 * inflates R.layout.dialog_backup_storage_layout and passes the root to bind. bind resolves the
 * five children by ID in field order and builds the binding only when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackupStorageDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final CornerTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final CornerTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  public BackupStorageDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView ivMark, @NonNull CornerTextView tvCancel, @NonNull TextView tvContent,
      @NonNull CornerTextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupStorageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupStorageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the return value stays the layout
    // root. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_backup_storage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupStorageDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out with id naming that view, so later lookups are
    // skipped and the first missing ID in this order is the one reported.
    missingId: {
      id = R.id.ivMark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CornerTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CornerTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a CornerConstraintLayout.
      return new BackupStorageDialogBinding((CornerConstraintLayout) rootView, ivMark, tvCancel,
          tvContent, tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
