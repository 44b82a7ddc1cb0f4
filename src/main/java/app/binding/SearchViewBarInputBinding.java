/*
 * Binds the search_view_bar_input layout: a ConstraintLayout root holding a
 * CornerConstraintLayout, an EditText, a close image and a cancel text view. Both inflate
 * overloads produce a root and pass it to bind. bind looks up the four children by ID, reuses the
 * root itself as the container field, and builds the object. A root of another type or any missing
 * child stops construction with an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SearchViewBarInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerConstraintLayout cornerLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText srcText;

  @NonNull
  public final TextView cancelButton;

  public SearchViewBarInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerConstraintLayout ltEdit, @NonNull ConstraintLayout container,
      @NonNull ImageView searchCloseBtn, @NonNull EditText searchSrcText,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.cornerLayout = ltEdit;
    this.container = container;
    this.closeButton = searchCloseBtn;
    this.srcText = searchSrcText;
    this.cancelButton = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBarInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBarInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at inflation; the root is added by hand when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.search_view_bar_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBarInputBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run ltEdit, search_close_btn, search_src_text, tvCancel, and id always holds the
      // ID being tried so a break reports the first missing one.
      id = R.id.ltEdit;
      CornerConstraintLayout ltEdit = (CornerConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltEdit == null) {
        break missingId;
      }

      // container is the root cast, not a looked-up child, so container and rootView refer to the
      // same object; id is left unchanged, so a later break still reports the right ID.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.search_close_btn;
      ImageView searchCloseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.search_src_text;
      EditText searchSrcText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchSrcText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // rootView is cast again here, matching the container cast above; either fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new SearchViewBarInputBinding((ConstraintLayout) rootView, ltEdit, container,
          searchCloseBtn, searchSrcText, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
