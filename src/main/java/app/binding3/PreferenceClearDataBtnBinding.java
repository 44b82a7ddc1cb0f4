/*
 * Wraps the clear-data preference row layout, exposing its RelativeLayout root and the
 * ConstraintLayout with ID btnClearData; inflate creates the view tree and bind checks that child
 * before building the object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fs.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferenceClearDataBtnBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ConstraintLayout btnClearData;

  public PreferenceClearDataBtnBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout btnClearData) {
    this.rootView = rootView;
    this.btnClearData = btnClearData;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PreferenceClearDataBtnBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without layout params from any container and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PreferenceClearDataBtnBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_clear_data_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PreferenceClearDataBtnBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClearData;
      // The lookup skips the root itself, so btnClearData must be a descendant of the root; a root
      // carrying that ID would not match. A found view of another type makes the cast throw
      // ClassCastException.
      ConstraintLayout btnClearData = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnClearData == null) {
        break missingId;
      }

      return new PreferenceClearDataBtnBinding((RelativeLayout) rootView, btnClearData);
    }
    // Reached only on a failed lookup; id still holds R.id.btnClearData, the only ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
