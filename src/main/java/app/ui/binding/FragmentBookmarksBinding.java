/*
 * Binds the fragment_bookmarks layout: a ConstraintLayout root with a title bar view, a
 * RecyclerView, two ConstraintLayouts, three ImageViews and three TextViews found beneath it.
 * inflate builds the tree, and bind resolves all ten children once, in a fixed order, then hands
 * them to the constructor, which stores them in public final fields. Because the fields never
 * change, code that toggles or fills these views keeps the same references for the life of the
 * binding. Lookup stops at the first absent child and throws, so bind never returns an instance
 * with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.TitleBarEditAndSearch;
import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView moveImage;

  @NonNull
  public final TitleBarEditAndSearch toolbar;

  @NonNull
  public final ConstraintLayout menuActionView;

  @NonNull
  public final RecyclerView bookmarksList;

  @NonNull
  public final ConstraintLayout syncActionView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView moveText;

  @NonNull
  public final TextView syncText;

  public FragmentBookmarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView deleteImage, @NonNull ImageView moveImage,
      @NonNull TitleBarEditAndSearch toolbar, @NonNull ConstraintLayout menuActionView,
      @NonNull RecyclerView bookmarksList, @NonNull ConstraintLayout syncActionView,
      @NonNull TextView deleteText, @NonNull TextView moveText, @NonNull TextView syncText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.deleteImage = deleteImage;
    this.moveImage = moveImage;
    this.toolbar = toolbar;
    this.menuActionView = menuActionView;
    this.bookmarksList = bookmarksList;
    this.syncActionView = syncActionView;
    this.deleteText = deleteText;
    this.moveText = moveText;
    this.syncText = syncText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so the returned view is the
    // layout root; parent is used only for layout params and must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Lookups run in the order written here, which fixes which id the error reports when several
    // children are absent. For example, with both ivMove and tvMove missing, the message names
    // ivMove, because its check comes first.
    missingId: {
      id = R.id.imgClose;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView moveImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moveImage == null) {
        break missingId;
      }

      // Field names and ids differ in this method (toolbar comes from llToolbar, bookmarksList
      // from rvBookmarks, syncText from tvSyncSing), so a layout change must be traced by id.
      id = R.id.llToolbar;
      TitleBarEditAndSearch toolbar = (TitleBarEditAndSearch) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Nested containers such as this one are found the same way as leaf views; the cast throws
      // ClassCastException if the layout gives this id to a view that is not a ConstraintLayout.
      id = R.id.menuActionView;
      ConstraintLayout menuActionView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }

      id = R.id.rvBookmarks;
      RecyclerView bookmarksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksList == null) {
        break missingId;
      }

      id = R.id.syncActionView;
      ConstraintLayout syncActionView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (syncActionView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView moveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moveText == null) {
        break missingId;
      }

      id = R.id.tvSyncSing;
      TextView syncText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      // The root cast requires the top of fragment_bookmarks to be a ConstraintLayout; any other
      // type throws ClassCastException here, after every lookup has passed.
      return new FragmentBookmarksBinding((ConstraintLayout) rootView, closeImage, deleteImage,
          moveImage, toolbar, menuActionView, bookmarksList, syncActionView, deleteText, moveText,
          syncText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
