/*
 * Binds R.layout.no_video_res_found, a ConstraintLayout holding two text views used as buttons,
 * three image views, and name and content text views. inflate creates the layout and passes it to
 * bind, which resolves all seven children by id in field order. A missing child stops the search
 * at once and becomes a NullPointerException carrying that child's resource name. A partly built
 * binding is never returned.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class NoVideoResFoundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so clicks are set through View.setOnClickListener; a view of an
   * incompatible class with this id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView btnVideoGo;

  @NonNull
  public final TextView btnVideoReport;

  @NonNull
  public final ImageView noVideo1;

  @NonNull
  public final ImageView noVideo2;

  @NonNull
  public final ImageView noVideo3;

  @NonNull
  public final TextView noVideoResContent;

  @NonNull
  public final TextView noVideoResName;

  public NoVideoResFoundBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnVideoGo,
      @NonNull TextView btnVideoReport, @NonNull ImageView noVideo1, @NonNull ImageView noVideo2,
      @NonNull ImageView noVideo3, @NonNull TextView noVideoResContent,
      @NonNull TextView noVideoResName) {
    this.rootView = rootView;
    this.btnVideoGo = btnVideoGo;
    this.btnVideoReport = btnVideoReport;
    this.noVideo1 = noVideo1;
    this.noVideo2 = noVideo2;
    this.noVideo3 = noVideo3;
    this.noVideoResContent = noVideoResContent;
    this.noVideoResName = noVideoResName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoVideoResFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoVideoResFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated layout root; when attachToParent is
    // true the root is then added at the end of the parent's children.
    View root = inflater.inflate(R.layout.no_video_res_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoVideoResFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnVideoGo;
      TextView btnVideoGo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoGo == null) {
        break missingId;
      }

      id = R.id.btnVideoReport;
      TextView btnVideoReport = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoReport == null) {
        break missingId;
      }

      // These resource ids use snake case, while the field names use camel case; the error message
      // reports the id's resource name, not the field name.
      id = R.id.no_video_1;
      ImageView noVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (noVideo1 == null) {
        break missingId;
      }

      id = R.id.no_video_2;
      ImageView noVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (noVideo2 == null) {
        break missingId;
      }

      id = R.id.no_video_3;
      ImageView noVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (noVideo3 == null) {
        break missingId;
      }

      id = R.id.no_video_res_content;
      TextView noVideoResContent = ViewBindings.findChildViewById(rootView, id);
      if (noVideoResContent == null) {
        break missingId;
      }

      id = R.id.no_video_res_name;
      TextView noVideoResName = ViewBindings.findChildViewById(rootView, id);
      if (noVideoResName == null) {
        break missingId;
      }

      return new NoVideoResFoundBinding((ConstraintLayout) rootView, btnVideoGo, btnVideoReport,
          noVideo1, noVideo2, noVideo3, noVideoResContent, noVideoResName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
