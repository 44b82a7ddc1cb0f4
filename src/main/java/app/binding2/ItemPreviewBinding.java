/*
 * Binds the item_preview layout: its root ConstraintLayout plus four required child views, each
 * found by id. Callers either inflate the layout through one of the inflate methods, both of which
 * end in bind, or pass an already inflated view straight to bind. bind checks the children in a
 * fixed order and fails on the first one that is absent, so an instance returned by bind holds a
 * non-null reference in every field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.quatelin.media.R;
import com.quatelin.media.wdiget.MTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ItemPreviewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout previewBottom;

  @NonNull
  public final LinearLayoutCompat userLayout;

  @NonNull
  public final MTextView content;

  @NonNull
  public final ViewPager2 pager;

  public ItemPreviewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout previewBottom, @NonNull LinearLayoutCompat userLayout,
      @NonNull MTextView content, @NonNull ViewPager2 pager) {
    this.root = root;
    this.previewBottom = previewBottom;
    this.userLayout = userLayout;
    this.content = content;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachment is left
    // off here and done by addView below. The returned root is therefore the layout's own root
    // either way, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Each lookup sets id before searching, so after a break id names exactly the view that was
    // not found below rootView.
    missingId: {
      id = R.id.lt_preview_bottom;
      ConstraintLayout previewBottom = ViewBindings.findChildViewById(rootView, id);
      if (previewBottom == null) {
        break missingId;
      }

      id = R.id.lt_user;
      LinearLayoutCompat userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new ItemPreviewBinding((ConstraintLayout) rootView, previewBottom, userLayout, content,
          pager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
