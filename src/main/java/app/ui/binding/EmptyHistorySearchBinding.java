package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennevik.biubiubiu.R;

/**
 * A view binding class for the layout {@code R.layout.empty_view_history_search}.
 */
public final class EmptyHistorySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding for R.layout.empty_view_history_search, whose root has no child views that need
   * binding.
   */
  public EmptyHistorySearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Inflates the views defined in R.layout.empty_view_history_search to back an instance of this class.
   *
   * <p>This is the same as calling {@link #inflate(LayoutInflater, ViewGroup, boolean)} with {@code attachToParent}
   * set to {@code false}.
   *
   * @param inflater The inflater to create the views with.
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static EmptyHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the views defined in R.layout.empty_view_history_search to back an instance of this class.
   *
   * <p>If {@code attachToParent} is set then {@code parent} must not be {@code null}.
   *
   * @param inflater The inflater to create the views with.
   * @param parent The parent passed to the inflater; the inflated root is added to it if {@code attachToParent}
   * is set.
   * @param attachToParent Whether to attach the inflated views to {@code parent}.
   * @return an instance of {@code EmptyHistorySearchBinding}
   * @see LayoutInflater#inflate(int, ViewGroup, boolean)
   */
  @NonNull
  public static EmptyHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view_history_search, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The root view of {@code layout/empty_view_history_search}.
   * @return The bound view root.
   * @throws NullPointerException when {@code rootView} is {@code null}.
   */
  @NonNull
  public static EmptyHistorySearchBinding bind(@NonNull View rootView) {
    // Kept as an explicit check because the annotation alone does not stop a null root at runtime;
    // without it the cast below would pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws a ClassCastException if the root is not a ConstraintLayout.
    return new EmptyHistorySearchBinding((ConstraintLayout) rootView);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
