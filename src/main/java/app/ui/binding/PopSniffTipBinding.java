/*
 * Binds the pop_sniff_tip layout, whose root is a CornerLinearLayout. inflate builds the tree, and
 * bind finds the four child views, two CornerTextView and two TextView, failing on the first one
 * missing. getRoot hands back that root for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.fennevik.biubiubiu.R;

public final class PopSniffTipBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final CornerTextView tvFeedback;

  @NonNull
  public final CornerTextView tvGotIt;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the references unchecked; bind is what verifies them.
   */
  public PopSniffTipBinding(@NonNull CornerLinearLayout rootView,
      @NonNull CornerTextView tvFeedback, @NonNull CornerTextView tvGotIt,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvFeedback = tvFeedback;
    this.tvGotIt = tvGotIt;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSniffTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSniffTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only lends layout parameters. The root is added to it only by addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_sniff_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSniffTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tvFeedback;
      CornerTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvGotIt;
      CornerTextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CornerLinearLayout, or it throws
      // ClassCastException.
      return new PopSniffTipBinding((CornerLinearLayout) rootView, tvFeedback, tvGotIt, tvTip,
          tvTitle);
    }
    // Resolves id to its resource name, for example for tvGotIt when tvFeedback was found but
    // tvGotIt was not, so the exception names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
