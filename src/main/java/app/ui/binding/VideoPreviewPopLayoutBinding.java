/*
 * Binds the video preview popup: a ConstraintLayout root with a close icon, an inner main layout,
 * resolution and title texts, and a BrowserVideoPlayer. inflate creates the tree and calls bind.
 * bind looks up each required child by id in order and returns the holder once all are present, or
 * throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;
import com.fennevik.browser.widget.BrowserVideoPlayer;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoPreviewPopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * This is the same object as root, because bind fills it from the root view itself rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BrowserVideoPlayer videoPlayer;

  public VideoPreviewPopLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout mainView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView resolutionText,
      @NonNull TextView titleText, @NonNull BrowserVideoPlayer videoPlayer) {
    this.root = root;
    this.closeButton = closeButton;
    this.mainView = mainView;
    this.rootLayout = rootLayout;
    this.resolutionText = resolutionText;
    this.titleText = titleText;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoPreviewPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachment is handled by hand just below.
    View root = inflater.inflate(R.layout.video_preview_pop_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, so a break out of this block reports exactly the
    // view that failed.
    missingId: {
      id = R.id.ivClosePop;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // This takes no lookup. The root cast throws ClassCastException if the layout's root is not
      // a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvResolution;
      TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      // The lookup's generic result is cast on assignment, so a view of another class under this
      // id throws ClassCastException rather than being reported as missing.
      BrowserVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new VideoPreviewPopLayoutBinding((ConstraintLayout) rootView, closeButton, mainView,
          rootLayout, resolutionText, titleText, videoPlayer);
    }
    // Only the first absent view in check order is named; for example, a missing close icon stops
    // the search before mainView is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
