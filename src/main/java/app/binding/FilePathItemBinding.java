/*
 * Holds the views of a file path list item, an image and a text under a LinearLayout root. The
 * binding is built either by inflating the item layout or by wrapping an existing view. The
 * one-argument inflate forwards with no parent, and every inflate path finishes in bind. bind
 * checks both children and throws, naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class FilePathItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView filePath;

  public FilePathItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView moreImage, @NonNull final TextView filePath) {
    this.rootView = rootView;
    this.moreImage = moreImage;
    this.filePath = filePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FilePathItemBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePathItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches; attaching to the parent happens only in the next step.
    final View root = inflater.inflate(R.layout.adapter_item_file_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePathItemBinding bind(@NonNull final View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = R.id.imgFilePathMore;
      // Finds views anywhere below the root but not the root itself.
      final ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }
      id = R.id.tvFilePath;
      final TextView filePath = ViewBindings.findChildViewById(rootView, id);
      if (filePath == null) {
        break missingId;
      }
      return new FilePathItemBinding((LinearLayout) rootView, moreImage, filePath);
    }
    // For example, if imgFilePathMore is found but tvFilePath is not, id still holds tvFilePath
    // here, so the message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
