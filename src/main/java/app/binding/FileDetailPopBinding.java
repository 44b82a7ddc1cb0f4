/*
 * Binds the file_detail_pop_layout tree, whose root is a CornerConstraintLayout, to three typed
 * child views: a close image, a content LinearLayoutCompat and a file-name text. inflate creates
 * the tree and defers to bind. bind is also the entry point for a tree inflated elsewhere. Either
 * path returns a fully populated binding or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class FileDetailPopBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView fileNameText;

  public FileDetailPopBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView fileNameText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.fileNameText = fileNameText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDetailPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDetailPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the parent's
    // layout params without adding it. The explicit addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.file_detail_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileDetailPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is any view type other than
      // CornerConstraintLayout.
      return new FileDetailPopBinding((CornerConstraintLayout) rootView, closeButton, contentLayout,
          fileNameText);
    }
    // id still holds the last id tried, so with ivClose present and both llContent and tvFileName
    // absent the message names llContent. getResourceName gives the full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
