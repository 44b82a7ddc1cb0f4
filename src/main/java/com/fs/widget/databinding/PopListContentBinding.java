/*
 * Wraps the views of pop_list_content, a ConstraintLayout holding a CardView and its RecyclerView.
 * inflate creates the layout and bind finds both children by id, so a binding is returned only
 * when both exist.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.widget.R;

/**
 * Holds the views of pop_list_content: the card of a list popup and its list.
 */
public final class PopListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RecyclerView recycler;

  private PopListContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.card = card;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root takes layout params from parent without joining it;
    // attaching, when asked for, is done next.
    View root = inflater.inflate(R.layout.pop_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopListContentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the exception names the view not found: card if the
    // card is absent, recycler if only the list is.
    int id = R.id.card;
    CardView card = ViewBindings.findChildViewById(rootView, id);
    if (card != null) {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler != null) {
        // rootView must be a ConstraintLayout for this cast.
        return new PopListContentBinding((ConstraintLayout) rootView, card, recycler);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
