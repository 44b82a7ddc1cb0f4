/*
 * Wraps the engine_view layout: inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, then hands the root to bind. bind looks up the required RecyclerView and
 * returns a binding holding both references. A missing child stops binding with a
 * NullPointerException naming that resource.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class EngineViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvEngine;

  /**
   * Stores the views as given; callers normally reach this through bind, which checks that neither
   * is null.
   */
  public EngineViewBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvEngine) {
    this.rootView = rootView;
    this.rvEngine = rvEngine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params; the explicit
    // addView below does the attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.engine_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path while id still holds
    // the resource being looked up.
    missingId: {
      id = R.id.rvEngine;
      RecyclerView rvEngine = ViewBindings.findChildViewById(rootView, id);
      if (rvEngine == null) {
        break missingId;
      }

      return new EngineViewBinding((ConstraintLayout) rootView, rvEngine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
