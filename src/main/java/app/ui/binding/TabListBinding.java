/*
 * Binds the fragment_tab_list layout to four typed views: an animation FrameLayout, a status bar
 * view, a RecyclerView for the tab list and a TopCropImageView. inflate inflates the layout and
 * passes its root to bind. bind resolves the ids in order and fails fast on the first one that is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatelin.libbase.widget.TopCropImageView;
import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAnimView;

  /**
   * Declared as plain View, so any view class under statusBarView satisfies bind.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final RecyclerView tabListView;

  @NonNull
  public final TopCropImageView transView;

  public TabListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAnimView,
                        @NonNull View statusBarView, @NonNull RecyclerView tabListView,
                        @NonNull TopCropImageView transView) {
    this.rootView = rootView;
    this.flAnimView = flAnimView;
    this.statusBarView = statusBarView;
    this.tabListView = tabListView;
    this.transView = transView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; attaching, if
    // requested, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabListBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks to the throw with id set to that lookup's id; later ids are not
    // checked.
    missingId: {
      id = R.id.flAnimView;
      FrameLayout flAnimView = ViewBindings.findChildViewById(rootView, id);
      if (flAnimView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabListView;
      // The result is cast to RecyclerView, so a different view class under this id throws
      // ClassCastException instead of counting as missing.
      RecyclerView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.transView;
      TopCropImageView transView = ViewBindings.findChildViewById(rootView, id);
      if (transView == null) {
        break missingId;
      }

      // Runs only when all four views were found; the cast requires the root itself to be a
      // ConstraintLayout.
      return new TabListBinding((ConstraintLayout) rootView, flAnimView, statusBarView, tabListView,
          transView);
    }
    // Resolves the failed numeric id to its full resource name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
