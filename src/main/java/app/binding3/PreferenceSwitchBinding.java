/*
 * Holds typed references to a switch preference row: the RelativeLayout root, a bottom line image,
 * title and summary text, and a CustomSwitch. inflate builds the row from preference_switch and
 * bind resolves ivBottomLine, summary, switch_widget and title in that order, returning a complete
 * object or throwing with the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.settings.R;
import com.quatelin.libbase.widget.CustomSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferenceSwitchBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivBottomLine;

  @androidx.annotation.NonNull
  public final TextView summary;

  @androidx.annotation.NonNull
  public final CustomSwitch switchWidget;

  @androidx.annotation.NonNull
  public final TextView title;

  public PreferenceSwitchBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView ivBottomLine, @androidx.annotation.NonNull TextView summary,
      @androidx.annotation.NonNull CustomSwitch switchWidget, @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.ivBottomLine = ivBottomLine;
    this.summary = summary;
    this.switchWidget = switchWidget;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PreferenceSwitchBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Creates the row with no parent, leaving it unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PreferenceSwitchBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater, so a null parent with
    // attachToParent true fails with NullPointerException.
    View root = inflater.inflate(R.layout.preference_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PreferenceSwitchBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBottomLine;
      ImageView ivBottomLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // switch_widget is a platform ID from android.R, yet the view behind it must be a
      // CustomSwitch from the imported widget library; any other view under this ID makes the cast
      // throw ClassCastException.
      id = android.R.id.switch_widget;
      CustomSwitch switchWidget = (CustomSwitch) ViewBindings.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new PreferenceSwitchBinding((RelativeLayout) rootView, ivBottomLine, summary,
          switchWidget, title);
    }
    // id holds the ID whose lookup failed, e.g. R.id.ivBottomLine when the row lacks its bottom
    // line, and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
