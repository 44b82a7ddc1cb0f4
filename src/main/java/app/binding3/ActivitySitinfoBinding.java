/*
 * Holds typed references to the views of the sitinfo screen: a header with back and right icons
 * and a title, two description TextViews, two RecyclerViews and a plain divider View. Either
 * inflate overload produces the hierarchy and passes it to bind, which resolves all eight children
 * in a fixed order and either returns a fully populated object or throws, so no field is left
 * null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySitinfoBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView defContent;

  @androidx.annotation.NonNull
  public final TextView desTitle;

  @androidx.annotation.NonNull
  public final ImageView ivBack;

  @androidx.annotation.NonNull
  public final ImageView ivTitleRight;

  @androidx.annotation.NonNull
  public final RecyclerView rvChoose;

  @androidx.annotation.NonNull
  public final RecyclerView rvSitException;

  @androidx.annotation.NonNull
  public final View sitinfoLine;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  public ActivitySitinfoBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView defContent, @androidx.annotation.NonNull TextView desTitle,
      @androidx.annotation.NonNull ImageView ivBack, @androidx.annotation.NonNull ImageView ivTitleRight,
      @androidx.annotation.NonNull RecyclerView rvChoose,
      @androidx.annotation.NonNull RecyclerView rvSitException, @androidx.annotation.NonNull View sitinfoLine,
      @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.defContent = defContent;
    this.desTitle = desTitle;
    this.ivBack = ivBack;
    this.ivTitleRight = ivTitleRight;
    this.rvChoose = rvChoose;
    this.rvSitException = rvSitException;
    this.sitinfoLine = sitinfoLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivitySitinfoBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivitySitinfoBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sitinfo, parent, false);
    // Inflation itself never attaches, so the parent supplies only layout params; the root is
    // added here only on request, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivitySitinfoBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Break target for every failed lookup: control jumps past the return to the error code,
    // carrying in id whichever ID failed first. Order matters, since only the first missing view
    // is reported; if both rvChoose and tvTitle are absent, the message names rvChoose.
    missingId: {
      id = R.id.defContent;
      TextView defContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defContent == null) {
        break missingId;
      }

      id = R.id.desTitle;
      TextView desTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.rvChoose;
      RecyclerView rvChoose = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChoose == null) {
        break missingId;
      }

      id = R.id.rvSitException;
      RecyclerView rvSitException = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSitException == null) {
        break missingId;
      }

      id = R.id.sitinfoLine;
      // sitinfoLine is kept as a plain View, so no cast applies and any widget type with this ID
      // is accepted.
      View sitinfoLine = ViewBindings.findChildViewById(rootView, id);
      if (sitinfoLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySitinfoBinding((LinearLayout) rootView, defContent, desTitle, ivBack,
          ivTitleRight, rvChoose, rvSitException, sitinfoLine, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
