/*
 * Holds typed references to a common preference row: its RelativeLayout root, an icon, a trailing
 * arrow image, and title and summary text. inflate builds the row from the preference_common
 * layout and hands it to bind, which requires all four children before constructing the object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferenceCommonBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView icon;

  @androidx.annotation.NonNull
  public final ImageView ivArrow;

  @androidx.annotation.NonNull
  public final TextView summary;

  @androidx.annotation.NonNull
  public final TextView title;

  public PreferenceCommonBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull ImageView ivArrow,
      @androidx.annotation.NonNull TextView summary, @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivArrow = ivArrow;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PreferenceCommonBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PreferenceCommonBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_common, parent, false);
    // The root was inflated without attaching, so it is added here only when asked; a null parent
    // with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PreferenceCommonBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // icon, summary and title use platform IDs from android.R while iv_arrow uses the app's own
      // R, so the layout must declare each under the matching namespace; a failure on a platform
      // ID is reported with an android: prefix by getResourceName.
      id = android.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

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

      // All four children were found; the cast to RelativeLayout still throws ClassCastException
      // for any other root type.
      return new PreferenceCommonBinding((RelativeLayout) rootView, icon, ivArrow, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
