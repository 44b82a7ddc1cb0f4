/*
 * Binds the ps_bottom_nav_bar views, which are inflated straight into a caller-supplied parent, so
 * the parent becomes the binding's root. inflate therefore requires a parent and has no detached
 * form. bind finds the checkbox and the two bold labels under whatever view it is given and
 * throws, naming the first missing ID.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.MediumBoldTextView;

public final class PsBottomNavBarBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller supplied, not an element of
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbOriginal;

  @NonNull
  public final MediumBoldTextView psTvEditor;

  @NonNull
  public final MediumBoldTextView psTvPreview;

  private PsBottomNavBarBinding(@NonNull View rootView, @NonNull CheckBox cbOriginal,
      @NonNull MediumBoldTextView psTvEditor, @NonNull MediumBoldTextView psTvPreview) {
    this.rootView = rootView;
    this.cbOriginal = cbOriginal;
    this.psTvEditor = psTvEditor;
    this.psTvPreview = psTvPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached inflation for this layout, so a null parent is rejected at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views directly to parent, and bind then
    // searches parent; as a result getRoot returns the parent that was passed in.
    inflater.inflate(R.layout.ps_bottom_nav_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static PsBottomNavBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cb_original, ps_tv_editor, ps_tv_preview; the first that finds
    // nothing breaks to the throw with its ID.
    missingId: {
      id = R.id.cb_original;
      CheckBox cbOriginal = ViewBindings.findChildViewById(rootView, id);
      if (cbOriginal == null) {
        break missingId;
      }

      id = R.id.ps_tv_editor;
      MediumBoldTextView psTvEditor = ViewBindings.findChildViewById(rootView, id);
      if (psTvEditor == null) {
        break missingId;
      }

      id = R.id.ps_tv_preview;
      MediumBoldTextView psTvPreview = ViewBindings.findChildViewById(rootView, id);
      if (psTvPreview == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View that contains the three IDs can be bound.
      return new PsBottomNavBarBinding(rootView, cbOriginal, psTvEditor, psTvPreview);
    }
    // Only reached through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
