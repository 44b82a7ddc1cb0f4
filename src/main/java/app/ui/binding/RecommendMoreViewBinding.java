/*
 * Wraps the item_recommend_more_view layout with typed references to its ConstraintLayout root and
 * four children. Both inflate overloads inflate the tree and pass it to bind. bind finds each
 * child by id and constructs the binding only if all four exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

public final class RecommendMoreViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView action;

  @NonNull
  public final QMUIRadiusImageView cover;

  @NonNull
  public final TextView label;

  /**
   * parentView is a child found by id inside the layout, not the parent passed to inflate.
   */
  @NonNull
  public final LinearLayoutCompat parentView;

  public RecommendMoreViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView action,
      @NonNull QMUIRadiusImageView cover, @NonNull TextView label,
      @NonNull LinearLayoutCompat parentView) {
    this.root = root;
    this.action = action;
    this.cover = cover;
    this.label = label;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached through addView when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendMoreViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in the order action, cover, label, parentView. The first one found null exits to
    // the throw with its id still set, so later views are not looked up.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      // findChildViewById is generic, so this declaration sets the type of its result. A view with
      // this id of another class fails with ClassCastException.
      QMUIRadiusImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.parentView;
      LinearLayoutCompat parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      // The cast requires the top view to be a ConstraintLayout.
      return new RecommendMoreViewBinding((ConstraintLayout) rootView, action, cover, label,
          parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
