package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;

/**
 * Wraps the layout_search_tab view tree; only the text view can be missing and raise the error
 * below.
 */
public final class SearchTabBinding implements llLL9Ll.L9_2 {
  @lu67e5u67e59lL6.LLl_2
  public final ConstraintLayout rootView;

  @lu67e5u67e59lL6.LLl_2
  public final ConstraintLayout tabContainer;

  @lu67e5u67e59lL6.LLl_2
  public final TextView tabText;

  public SearchTabBinding(@lu67e5u67e59lL6.LLl_2 ConstraintLayout rootView,
      @lu67e5u67e59lL6.LLl_2 ConstraintLayout tabContainer, @lu67e5u67e59lL6.LLl_2 TextView tabText) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabText = tabText;
  }

  @Override
  @lu67e5u67e59lL6.LLl_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @lu67e5u67e59lL6.LLl_2
  public static SearchTabBinding inflate(@lu67e5u67e59lL6.LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @lu67e5u67e59lL6.LLl_2
  public static SearchTabBinding inflate(@lu67e5u67e59lL6.LLl_2 LayoutInflater inflater,
      @lu67e5u67e59lL6.lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent only when asked, so passing true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.layout_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @lu67e5u67e59lL6.LLl_2
  public static SearchTabBinding bind(@lu67e5u67e59lL6.LLl_2 View rootView) {
    int id;
    missingId: {
      // The root itself serves as the tab container, so tabContainer and rootView are always the
      // same object.
      ConstraintLayout tabContainer = (ConstraintLayout) rootView;

      // The text view is looked up by tvTab although the field is named tabText; renaming either
      // side breaks the lookup.
      id = R.id.tvTab;
      TextView tabText = (TextView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-view message when the root is not a
      // ConstraintLayout.
      return new SearchTabBinding((ConstraintLayout) rootView, tabContainer, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
