/*
 * Gives typed access to the four child views of one recommended-site row. inflate builds the row
 * and passes its root to bind, which looks up each child by id and either returns the binding or
 * throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

/**
 * Holds the views of R.layout.item_recommend_search_view: one site found by the speed dial
 * search, with its cover, name, address and the add/included action.
 */
public final class RecommendItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView action;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView label;

  public RecommendItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView action,
      @NonNull ImageView cover, @NonNull TextView des, @NonNull TextView label) {
    this.root = root;
    this.action = action;
    this.cover = cover;
    this.des = des;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching there would make it return the
    // parent, and bind needs the row's own root.
    View root = inflater.inflate(R.layout.item_recommend_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // absent and the code after the block can report it.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new RecommendItemBinding((ConstraintLayout) rootView, action, cover, des, label);
    }
    // getResourceName gives the package:type/entry form; for example, a row without its label
    // child fails with a message ending in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
