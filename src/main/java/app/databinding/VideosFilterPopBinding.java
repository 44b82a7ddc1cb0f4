/*
 * Wraps the videos_filter_pop_layout view tree, rooted at a CornerConstraintLayout, giving typed
 * access to 22 child views: one CornerTextView bound from tvConfirm and 21 TextViews. Callers
 * either inflate, which creates the tree and then binds it, or pass an existing root to bind. bind
 * searches for every child by ID in a fixed order and throws on the first one absent. Because of
 * that, a returned binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;

/**
 * View binding for {@code R.layout.videos_filter_pop_layout}.
 */
public final class VideosFilterPopBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout root;

  @NonNull
  public final TextView allDuration;

  @NonNull
  public final TextView allWidth;

  /**
   * The only child typed as CornerTextView. The view with ID tvConfirm must be a CornerTextView,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CornerTextView confirm;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView duration1m;

  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView modified;

  @NonNull
  public final TextView nameType;

  @NonNull
  public final TextView quality;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView sizeType;

  @NonNull
  public final TextView sortBy;

  /**
   * Each of the ten fields named width plus a suffix is bound from R.id.tvWidth with the same
   * suffix. For example, width1080 comes from tvWidth1080 and width10m from tvWidth10m.
   */
  @NonNull
  public final TextView width1080;

  @NonNull
  public final TextView width10m;

  @NonNull
  public final TextView width1h;

  @NonNull
  public final TextView width240;

  @NonNull
  public final TextView width2k;

  @NonNull
  public final TextView width30m;

  @NonNull
  public final TextView width360;

  @NonNull
  public final TextView width4k;

  @NonNull
  public final TextView width60m;

  @NonNull
  public final TextView width720;

  /**
   * Takes 23 views positionally, most of them plain TextViews, so swapping two arguments compiles
   * and binds the wrong widgets. bind passes them in field order.
   */
  public VideosFilterPopBinding(@NonNull CornerConstraintLayout root,
      @NonNull TextView allDuration, @NonNull TextView allWidth, @NonNull CornerTextView confirm,
      @NonNull TextView duration, @NonNull TextView duration1m, @NonNull TextView filter,
      @NonNull TextView modified, @NonNull TextView nameType, @NonNull TextView quality,
      @NonNull TextView reset, @NonNull TextView sizeType, @NonNull TextView sortBy,
      @NonNull TextView width1080, @NonNull TextView width10m, @NonNull TextView width1h,
      @NonNull TextView width240, @NonNull TextView width2k, @NonNull TextView width30m,
      @NonNull TextView width360, @NonNull TextView width4k, @NonNull TextView width60m,
      @NonNull TextView width720) {
    this.root = root;
    this.allDuration = allDuration;
    this.allWidth = allWidth;
    this.confirm = confirm;
    this.duration = duration;
    this.duration1m = duration1m;
    this.filter = filter;
    this.modified = modified;
    this.nameType = nameType;
    this.quality = quality;
    this.reset = reset;
    this.sizeType = sizeType;
    this.sortBy = sortBy;
    this.width1080 = width1080;
    this.width10m = width10m;
    this.width1h = width1h;
    this.width240 = width240;
    this.width2k = width2k;
    this.width30m = width30m;
    this.width360 = width360;
    this.width4k = width4k;
    this.width60m = width60m;
    this.width720 = width720;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideosFilterPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from inflation and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the popup's own root for bind while parent still supplies layout
    // params. Attaching is then done by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.videos_filter_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all 22 lookups and allocates a new binding. Keep the returned object for the
   * life of the view rather than calling bind repeatedly.
   */
  @NonNull
  public static VideosFilterPopBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing ID is reported.
    int id;
    // The block always ends in either a return or a break, so control reaches the throw below only
    // after a failed lookup.
    missingId: {
      // If only tvQuality is absent, the first eight lookups succeed and the ninth breaks with id
      // equal to R.id.tvQuality. The thirteen later IDs, from tvReset to tvWidth720, are never
      // searched.
      id = R.id.tvAllDuration;
      TextView allDuration = ViewBindings.findChildViewById(rootView, id);
      if (allDuration == null) {
        break missingId;
      }

      id = R.id.tvAllWidth;
      TextView allWidth = ViewBindings.findChildViewById(rootView, id);
      if (allWidth == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      // Assigning into a CornerTextView local casts the found view. A plain TextView with this ID
      // fails here with ClassCastException rather than the missing-view error.
      CornerTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tvDuration1m;
      TextView duration1m = ViewBindings.findChildViewById(rootView, id);
      if (duration1m == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.tvModified;
      TextView modified = ViewBindings.findChildViewById(rootView, id);
      if (modified == null) {
        break missingId;
      }

      id = R.id.tvNameType;
      TextView nameType = ViewBindings.findChildViewById(rootView, id);
      if (nameType == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.tvSizeType;
      TextView sizeType = ViewBindings.findChildViewById(rootView, id);
      if (sizeType == null) {
        break missingId;
      }

      id = R.id.tvSortBy;
      TextView sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.tvWidth1080;
      TextView width1080 = ViewBindings.findChildViewById(rootView, id);
      if (width1080 == null) {
        break missingId;
      }

      id = R.id.tvWidth10m;
      TextView width10m = ViewBindings.findChildViewById(rootView, id);
      if (width10m == null) {
        break missingId;
      }

      id = R.id.tvWidth1h;
      TextView width1h = ViewBindings.findChildViewById(rootView, id);
      if (width1h == null) {
        break missingId;
      }

      id = R.id.tvWidth240;
      TextView width240 = ViewBindings.findChildViewById(rootView, id);
      if (width240 == null) {
        break missingId;
      }

      id = R.id.tvWidth2k;
      TextView width2k = ViewBindings.findChildViewById(rootView, id);
      if (width2k == null) {
        break missingId;
      }

      id = R.id.tvWidth30m;
      TextView width30m = ViewBindings.findChildViewById(rootView, id);
      if (width30m == null) {
        break missingId;
      }

      id = R.id.tvWidth360;
      TextView width360 = ViewBindings.findChildViewById(rootView, id);
      if (width360 == null) {
        break missingId;
      }

      id = R.id.tvWidth4k;
      TextView width4k = ViewBindings.findChildViewById(rootView, id);
      if (width4k == null) {
        break missingId;
      }

      id = R.id.tvWidth60m;
      TextView width60m = ViewBindings.findChildViewById(rootView, id);
      if (width60m == null) {
        break missingId;
      }

      id = R.id.tvWidth720;
      TextView width720 = ViewBindings.findChildViewById(rootView, id);
      if (width720 == null) {
        break missingId;
      }

      // The root is cast only here, after all 22 children are found. A root that is not a
      // CornerConstraintLayout throws ClassCastException at this point.
      return new VideosFilterPopBinding((CornerConstraintLayout) rootView, allDuration, allWidth,
          confirm, duration, duration1m, filter, modified, nameType, quality, reset, sizeType,
          sortBy, width1080, width10m, width1h, width240, width2k, width30m, width360, width4k,
          width60m, width720);
    }
    // id still holds the ID whose lookup broke out of the block. getResourceName renders it as
    // package:type/entry so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
