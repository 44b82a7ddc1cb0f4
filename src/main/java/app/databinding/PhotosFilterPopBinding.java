/*
 * Holds typed references to the views of the photos_filter_pop_layout layout. These are a
 * CornerConstraintLayout root, a QMUIFloatLayout and eleven text views, one of which is declared
 * as a CornerTextView. inflate builds the tree and hands its root to bind. bind looks up the
 * twelve child views by id in a fixed order and calls the constructor only when all of them are
 * found. The first one missing makes bind throw a NullPointerException that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.qmui.QMUIFloatLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PhotosFilterPopBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final QMUIFloatLayout deviceListLayout;

  @NonNull
  public final TextView allTypeText;

  @NonNull
  public final TextView capturedText;

  /**
   * Declared as CornerTextView rather than TextView, so callers get that subclass's API without a
   * cast.
   */
  @NonNull
  public final CornerTextView confirmButton;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView fileTypeText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView imageTypeText;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView sortByText;

  @NonNull
  public final TextView uploadedText;

  @NonNull
  public final TextView videoTypeText;

  /**
   * Parameters named tvX are stored as xText fields, except tvConfirm, which becomes
   * confirmButton. deviceListLayout keeps its name even though bind finds it under the id
   * llDeviceList.
   */
  public PhotosFilterPopBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull QMUIFloatLayout deviceListLayout, @NonNull TextView tvAllType,
      @NonNull TextView tvCaptured, @NonNull CornerTextView tvConfirm, @NonNull TextView tvDevice,
      @NonNull TextView tvFileType, @NonNull TextView tvFilter, @NonNull TextView tvImageType,
      @NonNull TextView tvReset, @NonNull TextView tvSortBy, @NonNull TextView tvUploaded,
      @NonNull TextView tvVideoType) {
    this.rootView = rootView;
    this.deviceListLayout = deviceListLayout;
    this.allTypeText = tvAllType;
    this.capturedText = tvCaptured;
    this.confirmButton = tvConfirm;
    this.deviceText = tvDevice;
    this.fileTypeText = tvFileType;
    this.filterText = tvFilter;
    this.imageTypeText = tvImageType;
    this.resetText = tvReset;
    this.sortByText = tvSortBy;
    this.uploadedText = tvUploaded;
    this.videoTypeText = tvVideoType;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosFilterPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is photos_filter_pop_layout, whose name differs from this class's name,
    // so search for that name when editing the XML.
    View root = inflater.inflate(R.layout.photos_filter_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosFilterPopBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, so when the labeled block is left
    // early, id names the view that was not found.
    int id;
    missingId: {
      // The id here is llDeviceList, although the field is deviceListLayout; renaming one does not
      // rename the other.
      id = R.id.llDeviceList;
      QMUIFloatLayout deviceListLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceListLayout == null) {
        break missingId;
      }

      id = R.id.tvAllType;
      TextView tvAllType = ViewBindings.findChildViewById(rootView, id);
      if (tvAllType == null) {
        break missingId;
      }

      id = R.id.tvCaptured;
      TextView tvCaptured = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptured == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CornerTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvFileType;
      TextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvImageType;
      TextView tvImageType = ViewBindings.findChildViewById(rootView, id);
      if (tvImageType == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSortBy;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.tvUploaded;
      TextView tvUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvUploaded == null) {
        break missingId;
      }

      id = R.id.tvVideoType;
      TextView tvVideoType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoType == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CornerConstraintLayout; any other root
      // type throws ClassCastException here.
      return new PhotosFilterPopBinding((CornerConstraintLayout) rootView, deviceListLayout,
          tvAllType, tvCaptured, tvConfirm, tvDevice, tvFileType, tvFilter, tvImageType, tvReset,
          tvSortBy, tvUploaded, tvVideoType);
    }
    // For example, if the first ten lookups succeed and only tvVideoType is absent, id holds
    // R.id.tvVideoType, and the message ends in a name of the form package:id/tvVideoType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
