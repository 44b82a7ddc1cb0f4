/*
 * Wraps the dg_home_bottom_select layout, rooted at a CornerConstraintLayout, giving typed access
 * to an image, five CornerTextView add items and three TextViews. Construction goes through
 * inflate and then bind. bind looks up all nine children by ID and either builds the binding or
 * throws naming the first ID it did not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;

/**
 * View binding for {@code R.layout.dg_home_bottom_select}.
 */
public final class DgHomeBottomSelectBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout root;

  @NonNull
  public final ImageView vipSignImage;

  /**
   * Bound from R.id.llAddFiles as a CornerTextView. The next four add fields follow the same
   * pattern with llAddFolder, llAddImage, llAddLink and llAddVideo.
   */
  @NonNull
  public final CornerTextView addFilesButton;

  @NonNull
  public final CornerTextView addFolderButton;

  @NonNull
  public final CornerTextView addImageButton;

  @NonNull
  public final CornerTextView addLinkButton;

  @NonNull
  public final CornerTextView addVideoButton;

  /**
   * Bound from R.id.textView4.
   */
  @NonNull
  public final TextView label4;

  /**
   * Bound from R.id.tvAddFiles, a different view from addFilesButton.
   */
  @NonNull
  public final TextView addFilesLabel;

  @NonNull
  public final TextView vipSignLabel;

  /**
   * Takes the views positionally and does not check them. Several share a type, so swapping two
   * arguments compiles but binds the wrong widgets.
   */
  public DgHomeBottomSelectBinding(@NonNull CornerConstraintLayout root,
      @NonNull ImageView vipSignImage, @NonNull CornerTextView addFilesButton,
      @NonNull CornerTextView addFolderButton, @NonNull CornerTextView addImageButton,
      @NonNull CornerTextView addLinkButton, @NonNull CornerTextView addVideoButton,
      @NonNull TextView label4, @NonNull TextView addFilesLabel, @NonNull TextView vipSignLabel) {
    this.root = root;
    this.vipSignImage = vipSignImage;
    this.addFilesButton = addFilesButton;
    this.addFolderButton = addFolderButton;
    this.addImageButton = addImageButton;
    this.addLinkButton = addLinkButton;
    this.addVideoButton = addVideoButton;
    this.label4 = label4;
    this.addFilesLabel = addFilesLabel;
    this.vipSignLabel = vipSignLabel;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DgHomeBottomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgHomeBottomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent, because attach is false here. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dg_home_bottom_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgHomeBottomSelectBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing ID is reported.
    int id;
    // The root is cast only in the final constructor call. A root of the wrong type is therefore
    // caught after all nine lookups succeed, as a ClassCastException rather than the missing-view
    // message.
    missingId: {
      // If imgVipSign is missing, the block is left at once with id still R.id.imgVipSign, and
      // none of the eight later IDs is searched.
      id = R.id.imgVipSign;
      ImageView vipSignImage = ViewBindings.findChildViewById(rootView, id);
      if (vipSignImage == null) {
        break missingId;
      }

      id = R.id.llAddFiles;
      CornerTextView addFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (addFilesButton == null) {
        break missingId;
      }

      id = R.id.llAddFolder;
      CornerTextView addFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (addFolderButton == null) {
        break missingId;
      }

      id = R.id.llAddImage;
      CornerTextView addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.llAddLink;
      CornerTextView addLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (addLinkButton == null) {
        break missingId;
      }

      id = R.id.llAddVideo;
      CornerTextView addVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (addVideoButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.tvAddFiles;
      TextView addFilesLabel = ViewBindings.findChildViewById(rootView, id);
      if (addFilesLabel == null) {
        break missingId;
      }

      id = R.id.tvVipSign;
      TextView vipSignLabel = ViewBindings.findChildViewById(rootView, id);
      if (vipSignLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field holds a
      // view.
      return new DgHomeBottomSelectBinding((CornerConstraintLayout) rootView, vipSignImage,
          addFilesButton, addFolderButton, addImageButton, addLinkButton, addVideoButton, label4,
          addFilesLabel, vipSignLabel);
    }
    // id names the lookup that failed, rendered in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
