/*
 * Binding for a layout whose LinearLayout root holds one TextView, the only view it looks up. It
 * has no one-argument inflate, so callers pass a parent, or null with attachToParent false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevik.biubiubiu.R;

/**
 * pop_analyzing.xml
 */
public final class PopAnalyzingBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView textView;

  public PopAnalyzingBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PopAnalyzingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_analyzing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PopAnalyzingBinding bind(@androidx.annotation.NonNull View rootView) {
    // The id is kept in a local so the same value serves both the lookup and the error message
    // that names it.
    int id = R.id.textView;
    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast assumes a LinearLayout root, and any other type throws ClassCastException.
    return new PopAnalyzingBinding((LinearLayout) rootView, textView);
  }
}
