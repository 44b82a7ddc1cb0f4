/*
 * Binds the bottom_recommend_add layout under a ConstraintLayout root: a search area with an edit
 * field and a trailing TextView, a title, a FrameLayout, and a nested section that carries its own
 * binding. bind resolves the ids in order and, for the nested section, hands the view it finds to
 * RecommendAddWebsiteViewBinding.bind, so that section's children are resolved against its own
 * subtree. Either inflate overload reaches bind, and a missing id at this level stops construction
 * with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.SearchEdittext;
import com.fennevik.biubiubiu.R;

/**
 * Binds R.layout.bottom_recommend_add; rootLayout is the search box's container inside the root
 * ConstraintLayout, and addWebsite wraps an included layout in its own binding.
 */
public final class BottomRecommendAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding built from the view with id addWebsite; that section's children are reached through it
   * rather than through fields of this class.
   */
  @NonNull
  public final RecommendAddWebsiteViewBinding addWebsite;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SearchEdittext searchEditText;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView searchRightTV;

  @NonNull
  public final TextView title;

  public BottomRecommendAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecommendAddWebsiteViewBinding addWebsite, @NonNull FrameLayout bottomView,
      @NonNull ConstraintLayout rootLayout, @NonNull SearchEdittext searchEditText,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView searchRightTV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addWebsite = addWebsite;
    this.bottomView = bottomView;
    this.rootLayout = rootLayout;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchRightTV = searchRightTV;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomRecommendAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomRecommendAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_recommend_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomRecommendAddBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.addWebsite;
      // Fetched as a plain View because it is only passed on to the nested bind, which takes a
      // View.
      View addWebsite = ViewBindings.findChildViewById(rootView, id);
      if (addWebsite == null) {
        break missingId;
      }
      // Any exception the nested bind throws propagates before bottomView and the later ids are
      // checked, so a failure inside that section is reported ahead of one at this level.
      RecommendAddWebsiteViewBinding addWebsiteBinding = RecommendAddWebsiteViewBinding.bind(addWebsite);

      id = R.id.bottomView;
      FrameLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // rootLayout is the search box's own container, not the root: the sheet hides it while the
      // custom-site form (addWebsite) shows.
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEdittext searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchRightTV;
      TextView searchRightTV = ViewBindings.findChildViewById(rootView, id);
      if (searchRightTV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The nested binding is stored here, not the raw addWebsite view, and the root cast requires
      // a ConstraintLayout.
      return new BottomRecommendAddBinding((ConstraintLayout) rootView, addWebsiteBinding,
          bottomView, rootLayout, searchEditText, searchLayout, searchRightTV, title);
    }
    // Only failures at this level reach here; the name reported is the first id in the order above
    // that findChildViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
