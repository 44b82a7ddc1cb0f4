/*
 * Binds the view_sniff_button layout: inflate creates the tree, and bind looks up six children
 * under the ConstraintLayout root, including two SoftwareLottieAnimationView instances, and stores
 * them in final fields. The first absent child stops binding with an exception naming it. Callers
 * reach the button's image, animations and text views through the fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.fennevik.biubiubiu.R;

public final class ViewSniffButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSniff;

  @NonNull
  public final ImageView ivSniffButton;

  @NonNull
  public final SoftwareLottieAnimationView lottieSaveToCloud;

  @NonNull
  public final SoftwareLottieAnimationView lottieSniff;

  @NonNull
  public final TextView tvSniffBg;

  @NonNull
  public final TextView tvSniffCount;

  /**
   * Takes the views as given with no checks; only bind verifies them against the layout.
   */
  public ViewSniffButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSniff, @NonNull ImageView ivSniffButton,
      @NonNull SoftwareLottieAnimationView lottieSaveToCloud,
      @NonNull SoftwareLottieAnimationView lottieSniff, @NonNull TextView tvSniffBg,
      @NonNull TextView tvSniffCount) {
    this.rootView = rootView;
    this.clSniff = clSniff;
    this.ivSniffButton = ivSniffButton;
    this.lottieSaveToCloud = lottieSaveToCloud;
    this.lottieSniff = lottieSniff;
    this.tvSniffBg = tvSniffBg;
    this.tvSniffCount = tvSniffCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSniffButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSniffButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, while a non-null parent still sets its
    // layout parameters. addView below attaches it only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_sniff_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSniffButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.clSniff;
      ConstraintLayout clSniff = ViewBindings.findChildViewById(rootView, id);
      if (clSniff == null) {
        break missingId;
      }

      id = R.id.ivSniffButton;
      ImageView ivSniffButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSniffButton == null) {
        break missingId;
      }

      id = R.id.lottieSaveToCloud;
      // The generic lookup takes its return type from this assignment, so a view with this id that
      // is not a SoftwareLottieAnimationView throws ClassCastException here instead of triggering
      // the missing-view path.
      SoftwareLottieAnimationView lottieSaveToCloud = ViewBindings.findChildViewById(rootView, id);
      if (lottieSaveToCloud == null) {
        break missingId;
      }

      id = R.id.lottieSniff;
      SoftwareLottieAnimationView lottieSniff = ViewBindings.findChildViewById(rootView, id);
      if (lottieSniff == null) {
        break missingId;
      }

      id = R.id.tvSniffBg;
      TextView tvSniffBg = ViewBindings.findChildViewById(rootView, id);
      if (tvSniffBg == null) {
        break missingId;
      }

      id = R.id.tvSniffCount;
      TextView tvSniffCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSniffCount == null) {
        break missingId;
      }

      // Both animation views are required, so a layout variant without one of them fails bind
      // rather than leaving that field null.
      return new ViewSniffButtonBinding((ConstraintLayout) rootView, clSniff, ivSniffButton,
          lottieSaveToCloud, lottieSniff, tvSniffBg, tvSniffCount);
    }
    // Names the first id that was not found; later ids in the sequence are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
