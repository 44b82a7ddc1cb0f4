/*
 * Binds the file action menu layout layout_file_menu_action, exposing its root ConstraintLayout
 * and six icon and label pairs for delete, detail, download, move, rename and share. Both inflate
 * methods pass through bind. Bind looks up all twelve children in a fixed order and either returns
 * a complete instance or throws, naming the first absent ID. The fields are final and set once in
 * the constructor, so a binding stays tied to the view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;

public final class FileMenuActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView moveIcon;

  @NonNull
  public final ImageView renameIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView moveText;

  @NonNull
  public final TextView renameText;

  @NonNull
  public final TextView shareText;

  /**
   * All six icons share the type ImageView and all six labels share TextView, so the compiler
   * cannot catch swapped arguments. Callers must pass the icons in the order delete, detail,
   * download, move, rename, share, then the labels in that same order, as bind does.
   */
  public FileMenuActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull ImageView detailIcon, @NonNull ImageView downloadIcon, @NonNull ImageView moveIcon,
      @NonNull ImageView renameIcon, @NonNull ImageView shareIcon, @NonNull TextView deleteText,
      @NonNull TextView detailText, @NonNull TextView downloadText, @NonNull TextView moveText,
      @NonNull TextView renameText, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.detailIcon = detailIcon;
    this.downloadIcon = downloadIcon;
    this.moveIcon = moveIcon;
    this.renameIcon = renameIcon;
    this.shareIcon = shareIcon;
    this.deleteText = deleteText;
    this.detailText = detailText;
    this.downloadText = downloadText;
    this.moveText = moveText;
    this.renameText = renameText;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMenuActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the addView below does the attaching, so a
    // true flag with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.layout_file_menu_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMenuActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id on the view that
    // failed, and later views are not looked up. For example, if ivMove is absent, deleteIcon
    // through downloadIcon are found and the exception names ivMove.
    missingId: {
      id = R.id.ivDelete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivDetail;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView moveIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveIcon == null) {
        break missingId;
      }

      id = R.id.ivRename;
      ImageView renameIcon = ViewBindings.findChildViewById(rootView, id);
      if (renameIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView moveText = ViewBindings.findChildViewById(rootView, id);
      if (moveText == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView renameText = ViewBindings.findChildViewById(rootView, id);
      if (renameText == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout; any other root type
      // fails with ClassCastException even when all twelve children are found.
      return new FileMenuActionBinding((ConstraintLayout) rootView, deleteIcon, detailIcon,
          downloadIcon, moveIcon, renameIcon, shareIcon, deleteText, detailText, downloadText,
          moveText, renameText, shareText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
