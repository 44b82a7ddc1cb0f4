/*
 * Binds a layout made of a DateDragView and three text views, inflated straight into an existing
 * container. inflateInto adds the layout's views to the parent, and bind then finds the four views
 * among the parent's descendants. The root here is the caller's parent itself, so getRoot returns
 * that container rather than a view this class created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.quatelin.cloud.R;
import com.quatelin.cloud.media.fastscroll.DateDragView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateSelectViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DateDragView dateDragView;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvMonths;

  @NonNull
  public final TextView tvYears;

  public DateSelectViewBinding(@NonNull View rootView, @NonNull DateDragView dateDragView,
      @NonNull TextView tvDays, @NonNull TextView tvMonths, @NonNull TextView tvYears) {
    this.rootView = rootView;
    this.dateDragView = dateDragView;
    this.tvDays = tvDays;
    this.tvMonths = tvMonths;
    this.tvYears = tvYears;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check fails fast, with the
    // parameter name, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. As a result, parent is what
    // bind receives and what getRoot later returns.
    inflater.inflate(R.layout.date_select_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DateSelectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dateDragView;
      DateDragView dateDragView = ViewBindings.findChildViewById(rootView, id);
      if (dateDragView == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvMonths;
      TextView tvMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvMonths == null) {
        break missingId;
      }

      id = R.id.tvYears;
      TextView tvYears = ViewBindings.findChildViewById(rootView, id);
      if (tvYears == null) {
        break missingId;
      }

      // There is no cast here, because rootView is stored as a plain View, so a root of any view
      // type is accepted.
      return new DateSelectViewBinding(rootView, dateDragView, tvDays, tvMonths, tvYears);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
