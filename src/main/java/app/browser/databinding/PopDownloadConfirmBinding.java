/*
 * Wraps the pop_download_confirm layout, whose root is a CornerConstraintLayout, together with
 * four TextViews for cancel, download, file name and size. Both inflate methods lead into bind.
 * Bind resolves the four children in a fixed order and then either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fs.browser.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class PopDownloadConfirmBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView sizeText;

  /**
   * Takes the views as given without checks; only bind verifies that each one exists in the
   * layout.
   */
  public PopDownloadConfirmBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull TextView cancelText, @NonNull TextView downloadText,
      @NonNull TextView fileNameText, @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.downloadText = downloadText;
    this.fileNameText = fileNameText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_download_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDownloadConfirmBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run tvCancel, tvDownload, tvFileName, tvSize. If tvFileName is absent, id still
    // holds that id when the block is left, so the message names tvFileName even though the first
    // two views were found.
    missingId: {
      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      return new PopDownloadConfirmBinding((CornerConstraintLayout) rootView, cancelText,
          downloadText, fileNameText, sizeText);
    }
    // getResourceName gives the id in its full package:type/entry form. The failure is reported as
    // a NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
