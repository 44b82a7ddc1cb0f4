/*
 * Binds the speed-choice popup layout by resolving a RecyclerView list and a title text under a
 * CornerConstraintLayout root. inflate produces the view tree and bind checks both children,
 * returning a binding or throwing with the name of the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 选择倍速菜单
 */
public final class PopWindowSpeedBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final RecyclerView ryTwo;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * Stores the list, title and root without checking them. bind is what guarantees they exist.
   */
  public PopWindowSpeedBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull RecyclerView ryTwo, @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.ryTwo = ryTwo;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually afterwards. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.pop_window_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSpeedBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The list is looked up before the title, so if both are absent the exception names ryTwo. If
    // only the title is missing, id is left at R.id.tvTitleTwo.
    missingId: {
      id = R.id.ryTwo;
      RecyclerView ryTwo = ViewBindings.findChildViewById(rootView, id);
      if (ryTwo == null) {
        break missingId;
      }

      id = R.id.tvTitleTwo;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // The root is cast here, after both children were found. A root of another type therefore
      // fails only after the child checks pass.
      return new PopWindowSpeedBinding((CornerConstraintLayout) rootView, ryTwo, tvTitleTwo);
    }
    // Resolves the numeric id left by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
