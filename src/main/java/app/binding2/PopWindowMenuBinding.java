/*
 * Binds the popup menu layout: three LinearLayoutCompat rows for background play, playback speed
 * and resolution, plus three text views, all under a CornerConstraintLayout root. The inflate
 * overloads create the tree and pass it to bind. bind resolves each child in declaration order and
 * either returns a binding holding all six or throws a NullPointerException naming the first
 * absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 弹窗菜单布局
 */
public final class PopWindowMenuBinding implements ViewBinding {
  /**
   * Root of the popup. bind casts the given view to this type, so another root type raises
   * ClassCastException.
   */
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat ltBackgroundPlay;

  @NonNull
  public final LinearLayoutCompat ltPlaybackSpeed;

  @NonNull
  public final LinearLayoutCompat ltResolution;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the six children and the root as passed. Non-null values are ensured by bind, not by
   * this constructor.
   */
  public PopWindowMenuBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull LinearLayoutCompat ltBackgroundPlay, @NonNull LinearLayoutCompat ltPlaybackSpeed,
      @NonNull LinearLayoutCompat ltResolution, @NonNull TextView tvResolution,
      @NonNull TextView tvSpeed, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ltBackgroundPlay = ltBackgroundPlay;
    this.ltPlaybackSpeed = ltPlaybackSpeed;
    this.ltResolution = ltResolution;
    this.tvResolution = tvResolution;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root, with params from parent when given.
    // Attaching is a separate step, so attachToParent true with a null parent cannot be supported.
    View root = inflater.inflate(R.layout.pop_window_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowMenuBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Rows are checked before texts. If ltResolution is the first missing view, the loop of checks
    // stops there, id keeps R.id.ltResolution, and the three text views are never looked up.
    missingId: {
      id = R.id.ltBackgroundPlay;
      LinearLayoutCompat ltBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (ltBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.ltPlaybackSpeed;
      LinearLayoutCompat ltPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ltPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.ltResolution;
      LinearLayoutCompat ltResolution = ViewBindings.findChildViewById(rootView, id);
      if (ltResolution == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all six lookups succeed. The root cast is the last check, so missing
      // children are reported ahead of a mismatched root type.
      return new PopWindowMenuBinding((CornerConstraintLayout) rootView, ltBackgroundPlay,
          ltPlaybackSpeed, ltResolution, tvResolution, tvSpeed, tvTitle);
    }
    // Turns the retained id into its resource name so the message identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
