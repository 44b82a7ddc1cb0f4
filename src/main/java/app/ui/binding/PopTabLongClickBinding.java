/*
 * Binds the popup shown for a tab long press: a CardView root holding a divider view and three row
 * layouts for new tab, new private tab and close all tabs. inflate builds the tree and calls bind.
 * bind checks the four children in a fixed order and either builds the holder or throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopTabLongClickBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * This field is typed as plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout closeAllTab;

  @NonNull
  public final LinearLayout newPrivateTab;

  @NonNull
  public final LinearLayout newTab;

  public PopTabLongClickBinding(@NonNull CardView root, @NonNull View line,
      @NonNull LinearLayout closeAllTab, @NonNull LinearLayout newPrivateTab,
      @NonNull LinearLayout newTab) {
    this.root = root;
    this.line = line;
    this.closeAllTab = closeAllTab;
    this.newPrivateTab = newPrivateTab;
    this.newTab = newTab;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static PopTabLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTabLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters, because attachment is never done by the
    // inflater.
    View root = inflater.inflate(R.layout.pop_tab_long_click, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTabLongClickBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it holding the id that was missing.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lt_close_all_tab;
      LinearLayout closeAllTab = ViewBindings.findChildViewById(rootView, id);
      if (closeAllTab == null) {
        break missingId;
      }

      id = R.id.lt_new_private_tab;
      LinearLayout newPrivateTab = ViewBindings.findChildViewById(rootView, id);
      if (newPrivateTab == null) {
        break missingId;
      }

      id = R.id.lt_new_tab;
      LinearLayout newTab = ViewBindings.findChildViewById(rootView, id);
      if (newTab == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a layout with a different root type
      // throws ClassCastException here.
      return new PopTabLongClickBinding((CardView) rootView, line, closeAllTab, newPrivateTab,
          newTab);
    }
    // The resource name is resolved only on failure, from the id left by the last check that ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
