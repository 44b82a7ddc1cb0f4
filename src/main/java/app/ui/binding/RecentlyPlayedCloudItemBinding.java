/*
 * Binds one list-item layout, item_recently_played_cloud, to six typed child views: a checkbox
 * image, a rounded cover image, a duration label and text fields for name, progress and time.
 * Callers either call inflate, which inflates the layout and forwards its root to bind, or call
 * bind directly on an existing item view. bind checks the ids in a fixed order and builds the
 * binding only when all are present.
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

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 网盘播放记录子项
 */
public final class RecentlyPlayedCloudItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this keeps its layout id as its name.
   */
  @NonNull
  public final ImageView ivCheckBox;

  /**
   * Bound from the id llFileCover, but the field is typed as QMUIRadiusImageView, so the view
   * under that id must be of that class.
   */
  @NonNull
  public final QMUIRadiusImageView fileCover;

  /**
   * Typed as CornerTextView rather than a plain TextView; bind rejects nothing here, but a
   * mismatched class under tvDuration fails with ClassCastException.
   */
  @NonNull
  public final CornerTextView duration;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView time;

  public RecentlyPlayedCloudItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivCheckBox,
                                        @NonNull QMUIRadiusImageView fileCover,
                                        @NonNull CornerTextView duration, @NonNull TextView name,
                                        @NonNull TextView progress, @NonNull TextView time) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.fileCover = fileCover;
    this.duration = duration;
    this.name = name;
    this.progress = progress;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyPlayedCloudItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentlyPlayedCloudItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; when this item
    // is created for a list, attachToParent is normally left false so the list can attach it.
    View root = inflater.inflate(R.layout.item_recently_played_cloud, parent, false);
    // Attaching requires a non-null parent; with the single-argument inflate the parent is null
    // and this branch is skipped.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyPlayedCloudItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw; id keeps the value of that failed
    // lookup.
    missingId: {
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.llFileCover;
      QMUIRadiusImageView fileCover = ViewBindings.findChildViewById(rootView, id);
      if (fileCover == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      CornerTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; rootView must be a ConstraintLayout or
      // the cast throws.
      return new RecentlyPlayedCloudItemBinding((ConstraintLayout) rootView, ivCheckBox, fileCover,
          duration, name, progress, time);
    }
    // Example: if tvProgress is absent, the lookups for ivCheckBox through tvName succeed, the
    // break leaves id at R.id.tvProgress, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
