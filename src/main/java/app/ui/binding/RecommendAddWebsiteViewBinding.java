/*
 * Wraps the recommend_add_website_view layout: a ConstraintLayout root with add and cancel
 * CornerTextViews, name and url ClearEditTexts, and a TextView for a url warning. The inflate
 * methods pass the new view to bind. Bind resolves the five children in order and returns a
 * complete binding, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.ClearEditText;
import com.quatelin.libbase.widget.CornerTextView;
import com.fennevik.biubiubiu.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class RecommendAddWebsiteViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView addButton;

  @NonNull
  public final CornerTextView cancelButton;

  @NonNull
  public final ClearEditText nameInput;

  @NonNull
  public final TextView urlWarn;

  @NonNull
  public final ClearEditText urlInput;

  /**
   * The field names differ from the layout ids they come from: addButton from add, cancelButton
   * from cancel, nameInput from name, urlWarn from tvUrlWarn and urlInput from url.
   */
  public RecommendAddWebsiteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerTextView addButton,
      @NonNull CornerTextView cancelButton,
      @NonNull ClearEditText nameInput, @NonNull TextView urlWarn,
      @NonNull ClearEditText urlInput) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.nameInput = nameInput;
    this.urlWarn = urlWarn;
    this.urlInput = urlInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAddWebsiteViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAddWebsiteViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the parent argument only supplies layout parameters
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_add_website_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAddWebsiteViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each lookup sets id before searching. If only url is missing, the four earlier views are
    // found and the message names url.
    missingId: {
      id = R.id.add;
      CornerTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      CornerTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.name;
      ClearEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.tvUrlWarn;
      TextView urlWarn = ViewBindings.findChildViewById(rootView, id);
      if (urlWarn == null) {
        break missingId;
      }

      id = R.id.url;
      ClearEditText urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      return new RecommendAddWebsiteViewBinding((ConstraintLayout) rootView, addButton,
          cancelButton, nameInput, urlWarn, urlInput);
    }
    // The exception carries the resource's full name instead of its number, so the missing view
    // can be read directly from a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
