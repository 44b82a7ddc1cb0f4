/*
 * Holds typed references to a preference row for setting the default browser: the ConstraintLayout
 * root and three TextViews, one of them with ID button. inflate builds the row and bind looks up
 * button, summary and title in that order, throwing with the first missing ID's name if any is
 * absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fs.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferenceSetDefaultBrowserBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView button;

  @androidx.annotation.NonNull
  public final TextView summary;

  @androidx.annotation.NonNull
  public final TextView title;

  public PreferenceSetDefaultBrowserBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView button, @androidx.annotation.NonNull TextView summary,
      @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PreferenceSetDefaultBrowserBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PreferenceSetDefaultBrowserBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; addView below does it when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.preference_set_default_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PreferenceSetDefaultBrowserBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The view with ID button is bound as a TextView; any TextView subclass passes the cast,
      // while other view types throw ClassCastException.
      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // summary and title come from android.R while button comes from the app's R; the order of
      // checks decides which ID an error names, e.g. a row missing both summary and title reports
      // summary.
      id = android.R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PreferenceSetDefaultBrowserBinding((ConstraintLayout) rootView, button, summary,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
