/*
 * Holds typed references to the views of the browser tab layout: an image, a frame container, a
 * list, and an included layout bound through its own holder. Inflating goes through bind, which
 * looks up the four children by id in turn and throws, naming the first one that is missing. Only
 * after the included view is found is it passed to LayoutVisitedViewBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class BrowserTabViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFloatAdRight;

  @NonNull
  public final FrameLayout nativeAdTab;

  @NonNull
  public final RecyclerView tabList;

  /**
   * Holds a nested holder rather than a View, so the included layout's children are reached as
   * fields of visitedView.
   */
  @NonNull
  public final LayoutVisitedViewBinding visitedView;

  public BrowserTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFloatAdRight, @NonNull FrameLayout nativeAdTab,
      @NonNull RecyclerView tabList, @NonNull LayoutVisitedViewBinding visitedView) {
    this.rootView = rootView;
    this.ivFloatAdRight = ivFloatAdRight;
    this.nativeAdTab = nativeAdTab;
    this.tabList = tabList;
    this.visitedView = visitedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below when attachToParent is
    // true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.browser_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserTabViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivFloatAdRight;
      ImageView ivFloatAdRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatAdRight == null) {
        break missingId;
      }

      id = R.id.nativeAdTab;
      FrameLayout nativeAdTab = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTab == null) {
        break missingId;
      }

      id = R.id.tabList;
      RecyclerView tabList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.visitedView;
      // Looked up as a plain View because it is wrapped rather than cast; its concrete class is
      // left to the nested binding.
      View visitedView = ViewBindings.findChildViewById(rootView, id);
      if (visitedView == null) {
        break missingId;
      }
      // Runs only after all four lookups succeed, so any exception from the nested bind comes
      // after this layout's own checks have passed.
      LayoutVisitedViewBinding binding_visitedView = LayoutVisitedViewBinding.bind(visitedView);

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, and it
      // happens last, after every child has been found.
      return new BrowserTabViewBinding((ConstraintLayout) rootView, ivFloatAdRight, nativeAdTab,
          tabList, binding_visitedView);
    }
    // Converts the id of the first missing child into its resource name for the message; for
    // example, when only the list is absent the message ends in :id/tabList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
