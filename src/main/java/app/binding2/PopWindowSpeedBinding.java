package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.media.R;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * 选择倍速菜单
 */
public final class PopWindowSpeedBinding implements L9_2 {
  /**
   * Root of the speed menu layout; bind requires the inflated root to be a CornerConstraintLayout.
   */
  @LLl_2
  public final CornerConstraintLayout rootView;

  @LLl_2
  public final RecyclerView ryTwo;

  @LLl_2
  public final TextView tvTitleTwo;

  public PopWindowSpeedBinding(@LLl_2 CornerConstraintLayout rootView,
      @LLl_2 RecyclerView ryTwo, @LLl_2 TextView tvTitleTwo) {
    this.rootView = rootView;
    this.ryTwo = ryTwo;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @LLl_2
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static PopWindowSpeedBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static PopWindowSpeedBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the parent only supplies layout params; attachment happens
    // below when requested.
    View root = inflater.inflate(R.layout.pop_window_speed, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static PopWindowSpeedBinding bind(@LLl_2 View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // First missing view stops the lookup and leaves its id for the exception message.
    missingId: {
      id = R.id.ryTwo;
      RecyclerView ryTwo = u67e5LL_2.lLll(rootView, id);
      if (ryTwo == null) {
        break missingId;
      }

      id = R.id.tvTitleTwo;
      TextView tvTitleTwo = u67e5LL_2.lLll(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Both children exist here; the root cast fails if the layout root is another class.
      return new PopWindowSpeedBinding((CornerConstraintLayout) rootView, ryTwo, tvTitleTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
