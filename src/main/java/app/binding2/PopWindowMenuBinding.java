package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.media.R;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * 弹窗菜单布局
 */
public final class PopWindowMenuBinding implements L9_2 {
  /**
   * Root view of the inflated menu layout; bind casts the view it is given to this type, so a
   * layout whose root is another class fails with ClassCastException.
   */
  @LLl_2
  public final CornerConstraintLayout rootView;

  @LLl_2
  public final LinearLayoutCompat ltBackgroundPlay;

  @LLl_2
  public final LinearLayoutCompat ltPlaybackSpeed;

  @LLl_2
  public final LinearLayoutCompat ltResolution;

  @LLl_2
  public final TextView tvResolution;

  @LLl_2
  public final TextView tvSpeed;

  @LLl_2
  public final TextView tvTitle;

  /**
   * Holds the views found by bind; every argument is expected to be non-null, since bind throws
   * before construction if any is absent.
   */
  public PopWindowMenuBinding(@LLl_2 CornerConstraintLayout rootView,
      @LLl_2 LinearLayoutCompat ltBackgroundPlay, @LLl_2 LinearLayoutCompat ltPlaybackSpeed,
      @LLl_2 LinearLayoutCompat ltResolution, @LLl_2 TextView tvResolution,
      @LLl_2 TextView tvSpeed, @LLl_2 TextView tvTitle) {
    this.rootView = rootView;
    this.ltBackgroundPlay = ltBackgroundPlay;
    this.ltPlaybackSpeed = ltPlaybackSpeed;
    this.ltResolution = ltResolution;
    this.tvResolution = tvResolution;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @LLl_2
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static PopWindowMenuBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static PopWindowMenuBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params; the view is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.pop_window_menu, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null or this
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static PopWindowMenuBinding bind(@LLl_2 View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup breaks out on the first missing view, leaving id set to that view's id for the
    // message below.
    missingId: {
      id = R.id.ltBackgroundPlay;
      LinearLayoutCompat ltBackgroundPlay = u67e5LL_2.lLll(rootView, id);
      if (ltBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.ltPlaybackSpeed;
      LinearLayoutCompat ltPlaybackSpeed = u67e5LL_2.lLll(rootView, id);
      if (ltPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.ltResolution;
      LinearLayoutCompat ltResolution = u67e5LL_2.lLll(rootView, id);
      if (ltResolution == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = u67e5LL_2.lLll(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = u67e5LL_2.lLll(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All required children were found; the cast needs the root to be a CornerConstraintLayout.
      return new PopWindowMenuBinding((CornerConstraintLayout) rootView, ltBackgroundPlay,
          ltPlaybackSpeed, ltResolution, tvResolution, tvSpeed, tvTitle);
    }
    // Resolves the failing id to its resource name so the exception names the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
