/*
 * Holds direct references to the views of the activity_pdf_reader layout, so an activity can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by ID and builds the holder only when every lookup
 * succeeds; otherwise it throws, naming the first ID it could not find.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfReaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as llContent, because the layout's content
   * container is the root itself.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bannerLine;

  @NonNull
  public final FrameLayout fileManageBanner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPdfMenu;

  /**
   * Not found by ID: bind sets it by casting the root view, so it always refers to the same
   * LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views as given and checks none of them, so a caller other than bind must pass
   * non-null views of the declared types.
   */
  public ActivityPdfReaderBinding(@NonNull LinearLayout rootView, @NonNull View bannerLine,
      @NonNull FrameLayout fileManageBanner, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
      @NonNull ImageView ivPdfMenu, @NonNull LinearLayout llContent, @NonNull PDFView pdfView,
      @NonNull LinearLayout topLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivPdfMenu = ivPdfMenu;
    this.llContent = llContent;
    this.pdfView = pdfView;
    this.topLayout = topLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type; any attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_pdf_reader, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfReaderBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.bannerLine;
      // findChildViewById searches below rootView, so each ID must exist somewhere in the inflated
      // tree, not just among its direct children.
      View bannerLine = ViewBindings.findChildViewById(rootView, id);
      if (bannerLine == null) {
        break missingId;
      }

      id = R.id.fileManageBanner;
      FrameLayout fileManageBanner = ViewBindings.findChildViewById(rootView, id);
      if (fileManageBanner == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPdfMenu;
      ImageView ivPdfMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfMenu == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout; this happens before the
      // pdfView lookup runs.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityPdfReaderBinding((LinearLayout) rootView, bannerLine, fileManageBanner,
          ivBack, ivMore, ivPdfMenu, llContent, pdfView, topLayout, tvName);
    }
    // Reached only through a break, so id still holds the failed lookup: if the first four views
    // resolve and ivPdfMenu does not, the message names R.id.ivPdfMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
