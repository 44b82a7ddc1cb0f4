package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;

/**
 * analyzing_view.xml
 *
 */
public final class AnalyzingViewBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivAnalyzing;

  @androidx.annotation.NonNull
  public final TextView tvAnalyzing;

  public AnalyzingViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView ivAnalyzing, @androidx.annotation.NonNull TextView tvAnalyzing) {
    this.rootView = rootView;
    this.ivAnalyzing = ivAnalyzing;
    this.tvAnalyzing = tvAnalyzing;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new AnalyzingViewBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   */
  @androidx.annotation.NonNull
  public static AnalyzingViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new AnalyzingViewBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   * @param parent   The parent view to attach the inflated layout to.
   * @param attachToParent Whether the inflated layout should be attached to the parent view.
   */
  @androidx.annotation.NonNull
  public static AnalyzingViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.analyzing_view, parent, false);
    if (attachToParent) {
      // A null parent throws here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AnalyzingViewBinding bind(@androidx.annotation.NonNull View rootView) {

    int id;

    // Both the image and the text views are required. Whichever one is missing first is the one
    // named in the exception.
    missingId: {
      id = R.id.iv_analyzing;
      ImageView ivAnalyzing = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivAnalyzing == null) {
        break missingId;
      }

      id = R.id.tv_analyzing;
      TextView tvAnalyzing = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzing == null) {
        break missingId;
      }

      // Assumes the root of analyzing_view is a ConstraintLayout.
      return new AnalyzingViewBinding((ConstraintLayout) rootView, ivAnalyzing, tvAnalyzing);
    }

    // Reached only by a break, with id set to the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
