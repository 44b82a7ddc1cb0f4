/*
 * Binds the pop_web_long_click layout to typed fields: a CornerLinearLayout root, two
 * LinearLayoutCompat groups, a divider view and twelve TextView actions. Both inflate overloads
 * lead into bind, which resolves the fifteen children by ID in a fixed sequence and either builds
 * the binding or throws on the first one that is absent. Field names differ from their IDs:
 * markAsAdsButton comes from btn_mark_as_ads, and every other TextView field is the ID's words in
 * camel case plus a Button suffix. Use the ID when tracing a field back to the layout.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;
import com.quatelin.libbase.widget.CornerLinearLayout;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the view tree
 * it was bound from, and a new tree needs a new instance.
 */
public final class PopWebLongClickBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final TextView markAsAdsButton;

  @NonNull
  public final TextView copyImageLinkButton;

  @NonNull
  public final TextView copyLinkButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView downloadImageButton;

  @NonNull
  public final LinearLayoutCompat ltCenter;

  @NonNull
  public final LinearLayoutCompat ltTop;

  @NonNull
  public final TextView openBackgroundButton;

  @NonNull
  public final TextView openImageInNewTabButton;

  @NonNull
  public final TextView openNewButton;

  @NonNull
  public final TextView previewImageButton;

  @NonNull
  public final TextView previewPageButton;

  @NonNull
  public final TextView searchByImageButton;

  @NonNull
  public final TextView shareImageButton;

  @NonNull
  public final TextView shareLinkButton;

  /**
   * Arguments follow the field order, which also matches bind's lookup order; most of the sixteen
   * are TextView, so swapping two of them still compiles and silently wires the wrong view.
   */
  public PopWebLongClickBinding(@NonNull CornerLinearLayout rootView,
      @NonNull TextView markAsAdsButton, @NonNull TextView copyImageLinkButton,
      @NonNull TextView copyLinkButton, @NonNull View divider, @NonNull TextView downloadImageButton,
      @NonNull LinearLayoutCompat ltCenter, @NonNull LinearLayoutCompat ltTop,
      @NonNull TextView openBackgroundButton, @NonNull TextView openImageInNewTabButton,
      @NonNull TextView openNewButton, @NonNull TextView previewImageButton,
      @NonNull TextView previewPageButton, @NonNull TextView searchByImageButton,
      @NonNull TextView shareImageButton, @NonNull TextView shareLinkButton) {
    this.rootView = rootView;
    this.markAsAdsButton = markAsAdsButton;
    this.copyImageLinkButton = copyImageLinkButton;
    this.copyLinkButton = copyLinkButton;
    this.divider = divider;
    this.downloadImageButton = downloadImageButton;
    this.ltCenter = ltCenter;
    this.ltTop = ltTop;
    this.openBackgroundButton = openBackgroundButton;
    this.openImageInNewTabButton = openImageInNewTabButton;
    this.openNewButton = openNewButton;
    this.previewImageButton = previewImageButton;
    this.previewPageButton = previewPageButton;
    this.searchByImageButton = searchByImageButton;
    this.shareImageButton = shareImageButton;
    this.shareLinkButton = shareLinkButton;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWebLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWebLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent contribute layout parameters; the explicit addView
    // below attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.pop_web_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWebLongClickBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // For example, if only copy_link is missing, the first two lookups succeed, id is set to
    // R.id.copy_link, the null check breaks out, and the message names copy_link while the later
    // IDs are never looked up.
    missingId: {
      // The generic lookup returns the declared type, so a view with this ID that is not a
      // TextView throws ClassCastException instead of being reported as missing.
      id = R.id.btn_mark_as_ads;
      TextView markAsAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsAdsButton == null) {
        break missingId;
      }

      id = R.id.copy_image_link;
      TextView copyImageLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyImageLinkButton == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      // divider is looked up as a plain View, so any widget type carrying this ID passes the
      // check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_image;
      TextView downloadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageButton == null) {
        break missingId;
      }

      // Both groups are required like the buttons, so a layout that leaves out either one fails to
      // bind even if every button is present.
      id = R.id.lt_center;
      LinearLayoutCompat ltCenter = ViewBindings.findChildViewById(rootView, id);
      if (ltCenter == null) {
        break missingId;
      }

      id = R.id.lt_top;
      LinearLayoutCompat ltTop = ViewBindings.findChildViewById(rootView, id);
      if (ltTop == null) {
        break missingId;
      }

      id = R.id.open_background;
      TextView openBackgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (openBackgroundButton == null) {
        break missingId;
      }

      id = R.id.open_image_in_new_tab;
      TextView openImageInNewTabButton = ViewBindings.findChildViewById(rootView, id);
      if (openImageInNewTabButton == null) {
        break missingId;
      }

      id = R.id.open_new;
      TextView openNewButton = ViewBindings.findChildViewById(rootView, id);
      if (openNewButton == null) {
        break missingId;
      }

      id = R.id.preview_image;
      TextView previewImageButton = ViewBindings.findChildViewById(rootView, id);
      if (previewImageButton == null) {
        break missingId;
      }

      id = R.id.preview_page;
      TextView previewPageButton = ViewBindings.findChildViewById(rootView, id);
      if (previewPageButton == null) {
        break missingId;
      }

      id = R.id.search_by_image;
      TextView searchByImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchByImageButton == null) {
        break missingId;
      }

      id = R.id.share_image;
      TextView shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.share_link;
      TextView shareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkButton == null) {
        break missingId;
      }

      // This is reached only after all fifteen lookups return non-null, and the cast assumes the
      // layout's top element is a CornerLinearLayout.
      return new PopWebLongClickBinding((CornerLinearLayout) rootView, markAsAdsButton,
          copyImageLinkButton, copyLinkButton, divider, downloadImageButton, ltCenter, ltTop,
          openBackgroundButton, openImageInNewTabButton, openNewButton, previewImageButton,
          previewPageButton, searchByImageButton, shareImageButton, shareLinkButton);
    }
    // getResourceName gives the full package:type/entry name of the missing ID; bind throws
    // instead of returning null, so callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
