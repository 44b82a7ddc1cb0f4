/*
 * Wraps the seek bar dialog layout, exposing its root LinearLayout and the single SeekBar that
 * bind must find by ID; inflate builds the view tree and delegates to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fs.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSeekBarBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final SeekBar textSizeSeekbar;

  public DialogSeekBarBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull SeekBar textSizeSeekbar) {
    this.rootView = rootView;
    this.textSizeSeekbar = textSizeSeekbar;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogSeekBarBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogSeekBarBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches only on request; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogSeekBarBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, the block either finds text_size_seekbar and returns at once or
      // breaks with id still naming it for the error below.
      id = R.id.text_size_seekbar;
      SeekBar textSizeSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (textSizeSeekbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though the SeekBar was
      // found.
      return new DialogSeekBarBinding((LinearLayout) rootView, textSizeSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
