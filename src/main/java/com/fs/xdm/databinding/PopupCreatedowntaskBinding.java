/*
 * Binds the views of the popup_createdowntask layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up thirteen child views by id in a fixed order and stops at the first one that is
 * absent. On success every field holds a non-null view and rootView is the layout's
 * ConstraintLayout root; on failure a NullPointerException names the missing id. All fields are
 * final, so an instance stays tied to the one tree it was bound to.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopupCreatedowntaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeleted;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final RelativeLayout llSingBtn;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvCheckBtn;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvFaile;

  @NonNull
  public final TextView tvPaste;

  /**
   * Only assigns fields; no lookup or check happens here, so whether the fourteen views belong to
   * one tree rests on the caller, which bind ensures by finding them all under one root.
   */
  public PopupCreatedowntaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivClose, @NonNull ImageView ivDeleted,
      @NonNull LinearLayout llCreate, @NonNull RelativeLayout llSingBtn,
      @NonNull ImageView progressBar, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView tvCheckBtn, @NonNull TextView tvCreate,
      @NonNull TextView tvFaile, @NonNull TextView tvPaste) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.ivDeleted = ivDeleted;
    this.llCreate = llCreate;
    this.llSingBtn = llSingBtn;
    this.progressBar = progressBar;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvCheckBtn = tvCheckBtn;
    this.tvCreate = tvCreate;
    this.tvFaile = tvFaile;
    this.tvPaste = tvPaste;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCreatedowntaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCreatedowntaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while this method handles
    // attachment itself. bind then runs on root either way, so the binding always wraps the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.popup_createdowntask, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCreatedowntaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block works as an early exit: any failed lookup breaks past the return, leaving
    // id set to the view that was not found. For example, if etInput and ivClose exist but
    // ivDeleted does not, id holds R.id.ivDeleted and the later lookups never run.
    missingId: {
      id = R.id.etInput;
      // findChildViewById searches the descendants of rootView, so a matching id on the root
      // itself would not be found.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDeleted;
      ImageView ivDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleted == null) {
        break missingId;
      }

      id = R.id.llCreate;
      LinearLayout llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.llSingBtn;
      RelativeLayout llSingBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSingBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvCheckBtn;
      TextView tvCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBtn == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvFaile;
      TextView tvFaile = ViewBindings.findChildViewById(rootView, id);
      if (tvFaile == null) {
        break missingId;
      }

      id = R.id.tvPaste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though all thirteen lookups succeeded.
      return new PopupCreatedowntaskBinding((ConstraintLayout) rootView, etInput, ivClose,
          ivDeleted, llCreate, llSingBtn, progressBar, textView5, textView6, textView7, tvCheckBtn,
          tvCreate, tvFaile, tvPaste);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
