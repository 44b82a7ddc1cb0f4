/*
 * Gives typed access to the four TextViews of the delete_video_view layout, whose root is a
 * CornerConstraintLayout. Both inflate overloads inflate the layout detached, optionally add it to
 * a parent, and pass the new root to bind. bind looks up delContent, delTitle, tvCancel and tvNext
 * by ID in that order and throws with the first one absent. When all are found, it casts the root
 * and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class DeleteVideoBinding implements ViewBinding {
  /**
   * The concrete root type. bind casts to it, so a layout with any other root type makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final TextView delContent;

  @NonNull
  public final TextView delTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  public DeleteVideoBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull TextView delContent, @NonNull TextView delTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.delContent = delContent;
    this.delTitle = delTitle;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is sized only by its own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind requires as its
    // rootView.
    View root = inflater.inflate(R.layout.delete_video_view, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // If tvCancel is missing, for example, id still equals R.id.tvCancel at the break, and the
    // error names tvCancel even though tvNext was never checked.
    missingId: {
      id = R.id.delContent;
      TextView delContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delContent == null) {
        break missingId;
      }

      id = R.id.delTitle;
      TextView delTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a missing child is
      // reported before a wrong root type.
      return new DeleteVideoBinding((CornerConstraintLayout) rootView, delContent, delTitle,
          tvCancel, tvNext);
    }
    // Resolves the failing numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
