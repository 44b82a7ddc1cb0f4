/*
 * Gives typed access to the ten child views of one bookmark list row, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and hand the root to bind. bind finds
 * every child by id in a fixed order and fails on the first one that is missing. Because the
 * constructor is private, bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

/**
 * Binds the views of R.layout.item_bookmarks, one row of the bookmark list (a bookmark or a
 * folder).
 */
public final class BookmarkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivFolderIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View ivIconBg;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final View viewSpace;

  private BookmarkItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivChoose, @NonNull ImageView ivFolderIcon, @NonNull ImageView ivIcon,
      @NonNull View ivIconBg, @NonNull ImageView ivMore, @NonNull ImageView ivSort,
      @NonNull TextView tvTitle, @NonNull TextView tvUrl, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivChoose = ivChoose;
    this.ivFolderIcon = ivFolderIcon;
    this.ivIcon = ivIcon;
    this.ivIconBg = ivIconBg;
    this.ivMore = ivMore;
    this.ivSort = ivSort;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from that parent.
    // The root is added only when attachToParent is true, and in that case parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    // The labelled block lets every failed lookup jump to one shared throw below instead of
    // repeating it ten times. A complete set of views returns from inside the block.
    missingId: {
      id = R.id.cardView;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. It returns null rather than throwing when nothing matches.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;
      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) break missingId;
      id = R.id.ivFolderIcon;
      ImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) break missingId;
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) break missingId;
      id = R.id.ivIconBg;
      View ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) break missingId;
      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) break missingId;
      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) break missingId;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) break missingId;
      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) break missingId;
      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new BookmarkItemBinding((LinearLayout) rootView, cardView, ivChoose, ivFolderIcon,
          ivIcon, ivIconBg, ivMore, ivSort, tvTitle, tvUrl, viewSpace);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // something like id/tvUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
