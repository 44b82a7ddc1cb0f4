/*
 * Wraps the layout_search_tab layout, whose root ConstraintLayout also serves as the tab
 * container, together with its single text view. inflate builds the tree and defers to bind, which
 * looks up the text view and throws an exception naming its ID if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quatelin.cloud.R;

public final class SearchTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final TextView tabText;

  public SearchTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tabContainer, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so rootView and tabContainer refer to the same object. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout tabContainer = (ConstraintLayout) rootView;

      // The tabText field is filled from the view with ID tvTab, so a missing tvTab is the ID the
      // exception reports.
      id = R.id.tvTab;
      TextView tabText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new SearchTabBinding((ConstraintLayout) rootView, tabContainer, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
