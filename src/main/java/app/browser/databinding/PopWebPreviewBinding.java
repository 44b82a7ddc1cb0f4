/*
 * Inflates the pop_web_preview layout and exposes its ConstraintLayout root and nine descendant
 * views as public final fields. inflate builds the view tree and passes it to bind, which looks up
 * each child ID in a fixed order. bind stops at the first missing view with a NullPointerException
 * naming its ID; otherwise it passes all ten views to the constructor.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class PopWebPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView fullscreenButton;

  /**
   * Declared as QMUIRadiusImageView, so the view with ID icon must be that class for the typed
   * assignment in bind to succeed.
   */
  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView url;

  /**
   * Stores the arguments without checks; the non-null fields are guaranteed only for instances
   * built through bind.
   */
  public PopWebPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull FrameLayout container,
      @NonNull ImageView fullscreenButton, @NonNull QMUIRadiusImageView icon,
      @NonNull ConstraintLayout titleLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull ConstraintLayout topLayout, @NonNull TextView url) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.fullscreenButton = fullscreenButton;
    this.icon = icon;
    this.titleLayout = titleLayout;
    this.progressBar = progressBar;
    this.title = title;
    this.topLayout = topLayout;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWebPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWebPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to create the root's layout params;
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.pop_web_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static PopWebPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // On a break, id still holds the ID just looked up, and the code after this block turns it
    // into the error message.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.icon;
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The rootView cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // after all nine lookups have passed.
      return new PopWebPreviewBinding((ConstraintLayout) rootView, closeButton, container,
          fullscreenButton, icon, titleLayout, progressBar, title, topLayout, url);
    }
    // getResourceName renders the failing int ID in package:type/entry form, so the message names
    // the view's ID, for example ending in id/url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
