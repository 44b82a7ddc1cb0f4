/*
 * Binds preview_end_layout: a ConstraintLayout root and five required children, namely an image, a
 * linear container and three text views. Inflating goes through the three-argument inflate, which
 * hands the new root to bind, and bind can also take a view inflated elsewhere. Lookups run in
 * field order, and the first one missing aborts the whole binding with an exception, so bind never
 * returns a partly filled instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.media.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class PreviewEndBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView endBackImage;

  @NonNull
  public final LinearLayoutCompat endView;

  @NonNull
  public final TextView endTitle;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView saveToCloud;

  public PreviewEndBinding(@NonNull ConstraintLayout root, @NonNull ImageView endBackImage,
      @NonNull LinearLayoutCompat endView, @NonNull TextView endTitle, @NonNull TextView hint,
      @NonNull TextView saveToCloud) {
    this.root = root;
    this.endBackImage = endBackImage;
    this.endView = endView;
    this.endTitle = endTitle;
    this.hint = hint;
    this.saveToCloud = saveToCloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // leaving it detached until the addView below; with attachToParent true, a null parent fails
    // at that call.
    View root = inflater.inflate(R.layout.preview_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewEndBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // The labeled block gives all failures one exit. Each step stores its id first, so after a
    // break id is the resource that was absent: for example R.id.tvHint, if the first three views
    // were found but the hint text was not.
    missingId: {
      id = R.id.ivEndBack;
      ImageView endBackImage = ViewBindings.findChildViewById(rootView, id);
      if (endBackImage == null) {
        break missingId;
      }

      id = R.id.llEndView;
      LinearLayoutCompat endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.tvEndTitle;
      TextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.tvSaveToCloud;
      TextView saveToCloud = ViewBindings.findChildViewById(rootView, id);
      if (saveToCloud == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PreviewEndBinding((ConstraintLayout) rootView, endBackImage, endView, endTitle,
          hint, saveToCloud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
