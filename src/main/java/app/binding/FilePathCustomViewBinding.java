/*
 * Binds a layout that is inflated straight into a parent supplied by the caller, so the parent
 * itself becomes the root. The layout holds an image, a linear layout, a text view and a
 * RecyclerView. inflate adds the layout's views to the parent and then binds the parent. bind
 * accepts any view whose descendants carry the four IDs and keeps that view as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class FilePathCustomViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final LinearLayout firstItemLayout;

  @NonNull
  public final RecyclerView filePathList;

  @NonNull
  public final TextView firstItemText;

  public FilePathCustomViewBinding(@NonNull View rootView, @NonNull ImageView imgFirstMore,
      @NonNull LinearLayout llFirstItem, @NonNull RecyclerView ryFilePath,
      @NonNull TextView tvFirstItem) {
    this.rootView = rootView;
    this.moreImage = imgFirstMore;
    this.firstItemLayout = llFirstItem;
    this.filePathList = ryFilePath;
    this.firstItemText = tvFirstItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePathCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but the explicit check makes a null parent fail at once
    // with the message parent rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent and not a separate inflated root.
    inflater.inflate(R.layout.layout_file_path_custom_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FilePathCustomViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id tracks the ID being searched, so a break leaves it on the missing view; the order is
    // imgFirstMore, llFirstItem, ryFilePath, tvFirstItem.
    missingId: {
      id = R.id.imgFirstMore;
      ImageView imgFirstMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFirstMore == null) {
        break missingId;
      }

      id = R.id.llFirstItem;
      LinearLayout llFirstItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFirstItem == null) {
        break missingId;
      }

      id = R.id.ryFilePath;
      RecyclerView ryFilePath = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ryFilePath == null) {
        break missingId;
      }

      id = R.id.tvFirstItem;
      TextView tvFirstItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstItem == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so bind puts no constraint on the root's
      // type.
      return new FilePathCustomViewBinding(rootView, imgFirstMore, llFirstItem, ryFilePath,
          tvFirstItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
