/*
 * Binds the adapter_item_web_history_record layout, with a LinearLayout root, to typed fields: an
 * ImageView check box, a QMUIRadiusImageView icon, a LinearLayout container, a divider, and time,
 * title and URL text views. The inflate overloads feed into bind, which finds the seven children
 * by ID in order and builds the binding, or throws naming the first ID it could not resolve.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class WebHistoryRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView urlView;

  /**
   * Argument order matches the field and lookup order; four of the parameters are TextView or
   * View, so swapped arguments compile without error.
   */
  public WebHistoryRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkBox,
      @NonNull QMUIRadiusImageView icon, @NonNull LinearLayout imageContainer,
      @NonNull View divider, @NonNull TextView timeView, @NonNull TextView titleView,
      @NonNull TextView urlView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.icon = icon;
    this.imageContainer = imageContainer;
    this.divider = divider;
    this.timeView = timeView;
    this.titleView = titleView;
    this.urlView = urlView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching while still using parent for layout
    // parameters; attachment happens below only when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_web_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebHistoryRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // If tvTime and tvUrl are both missing, the search stops at tvTime, the fifth lookup, and
    // tvUrl is never checked, so the message names tvTime.
    missingId: {
      // Field names differ from the IDs: checkBox is ivCheckBox, icon is ivIcon, imageContainer is
      // llImg, divider is tvLine, and the text fields use the tv IDs. Search the layout by ID, not
      // by field name.
      id = R.id.ivCheckBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // tvLine is bound as a plain View, so the layout may give it any widget type.
      id = R.id.tvLine;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView urlView = ViewBindings.findChildViewById(rootView, id);
      if (urlView == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a LinearLayout; a different root type
      // fails with ClassCastException even when all seven children were found.
      return new WebHistoryRecordBinding((LinearLayout) rootView, checkBox, icon, imageContainer,
          divider, timeView, titleView, urlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the only record of which view is missing, and the caller gets no binding
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
