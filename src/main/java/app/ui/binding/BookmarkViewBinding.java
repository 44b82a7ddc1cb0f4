/*
 * Binds the bookmark_view layout, which has three TextViews under a ConstraintLayout root, and
 * exposes them through final fields once bind has found all three. The inflate overloads inflate
 * the layout and route through bind, and bind can also be called on its own to wrap an existing
 * tree. A lookup that finds nothing ends bind with an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class BookmarkViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExportBM;

  @NonNull
  public final TextView tvImportBM;

  @NonNull
  public final TextView tvNewFolder;

  /**
   * Assigns the views without validation; on the bind path each one has already been checked for
   * null.
   */
  public BookmarkViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExportBM,
      @NonNull TextView tvImportBM, @NonNull TextView tvNewFolder) {
    this.rootView = rootView;
    this.tvExportBM = tvExportBM;
    this.tvImportBM = tvImportBM;
    this.tvNewFolder = tvNewFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bookmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Ids are checked in the order tvExportBM, tvImportBM, tvNewFolder, and the first one that is
    // absent ends the search and is the one reported.
    missingId: {
      id = R.id.tvExportBM;
      TextView tvExportBM = ViewBindings.findChildViewById(rootView, id);
      if (tvExportBM == null) {
        break missingId;
      }

      id = R.id.tvImportBM;
      TextView tvImportBM = ViewBindings.findChildViewById(rootView, id);
      if (tvImportBM == null) {
        break missingId;
      }

      id = R.id.tvNewFolder;
      TextView tvNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFolder == null) {
        break missingId;
      }

      // The three views can sit anywhere below rootView, because the lookups search the subtrees
      // of its children and not only the direct children.
      return new BookmarkViewBinding((ConstraintLayout) rootView, tvExportBM, tvImportBM,
          tvNewFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
