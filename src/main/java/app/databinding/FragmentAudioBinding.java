/*
 * Holds typed references to the fragment_audio layout's root and five child views, including a
 * FastScrollRecyclerView and a CornerTextView. Either inflate method builds the tree and passes
 * its root to bind. bind looks up each view by id in a fixed order and builds the binding only
 * when all five are found. Otherwise it throws a NullPointerException that names the first missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;
import com.quatelin.cloud.media.fastscroll.FastScrollRecyclerView;
import com.quatelin.libbase.widget.CornerTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView retryButton;

  @NonNull
  public final FastScrollRecyclerView fileList;

  @NonNull
  public final LinearLayoutCompat netFailLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView netFailText;

  /**
   * Maps the layout id names to the field names: btnRetry to retryButton, fastScrollView to
   * fileList, llNotNetWork to netFailLayout, loadingBar to loadingProgress and tvNetFail to
   * netFailText. bind passes its arguments in this same order.
   */
  public FragmentAudioBinding(@NonNull ConstraintLayout rootView, @NonNull CornerTextView btnRetry,
      @NonNull FastScrollRecyclerView fastScrollView, @NonNull LinearLayoutCompat llNotNetWork,
      @NonNull ProgressBar loadingBar, @NonNull TextView tvNetFail) {
    this.rootView = rootView;
    this.retryButton = btnRetry;
    this.fileList = fastScrollView;
    this.netFailLayout = llNotNetWork;
    this.loadingProgress = loadingBar;
    this.netFailText = tvNetFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind to cast; adding it
    // to a parent is done separately, and that step needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, and a null result breaks to the
    // error path, so id names the first missing view.
    int id;
    missingId: {
      id = R.id.btnRetry;
      CornerTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.fastScrollView;
      FastScrollRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.llNotNetWork;
      LinearLayoutCompat llNotNetWork = ViewBindings.findChildViewById(rootView, id);
      if (llNotNetWork == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvNetFail;
      TextView tvNetFail = ViewBindings.findChildViewById(rootView, id);
      if (tvNetFail == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new FragmentAudioBinding((ConstraintLayout) rootView, btnRetry, fastScrollView,
          llNotNetWork, loadingBar, tvNetFail);
    }
    // For example, if btnRetry and fastScrollView are found but llNotNetWork is not, the message
    // ends in the resource name for R.id.llNotNetWork, of the form package:id/llNotNetWork.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
