/*
 * Binds the home_input layout, a LinearLayout root, to nine child views: a FrameLayout, four
 * ImageViews, a LinearLayout, a RecyclerView, a LinearLayoutCompat and a TextView. inflate turns
 * the layout resource into a view tree and passes its root to bind. bind resolves the children by
 * id in a fixed order and builds the holder only after all nine are found. Otherwise it throws,
 * naming the first id it could not resolve.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class HomeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frSearchIcon;

  @NonNull
  public final ImageView ivBrowserUrlStatus;

  @NonNull
  public final ImageView ivIncognito;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout rlTopInput;

  @NonNull
  public final RecyclerView rvAssociative;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayoutCompat searchRes;

  @NonNull
  public final TextView tvBrowserUrl;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that verifies each one was
   * found before calling this.
   */
  public HomeInputBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frSearchIcon,
      @NonNull ImageView ivBrowserUrlStatus, @NonNull ImageView ivIncognito,
      @NonNull ImageView ivScan, @NonNull LinearLayout rlTopInput,
      @NonNull RecyclerView rvAssociative, @NonNull ImageView searchIcon,
      @NonNull LinearLayoutCompat searchRes, @NonNull TextView tvBrowserUrl) {
    this.rootView = rootView;
    this.frSearchIcon = frSearchIcon;
    this.ivBrowserUrlStatus = ivBrowserUrlStatus;
    this.ivIncognito = ivIncognito;
    this.ivScan = ivScan;
    this.rlTopInput = rlTopInput;
    this.rvAssociative = rvAssociative;
    this.searchIcon = searchIcon;
    this.searchRes = searchRes;
    this.tvBrowserUrl = tvBrowserUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root with no parent layout params, left detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards. This way inflate returns the
    // layout root itself rather than the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.home_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gathers every lookup. Any null breaks out to the error path with id still
    // set to the view just searched for, so the views after it are not looked up at all.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. An id absent from this tree yields null.
      id = R.id.frSearchIcon;
      FrameLayout frSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (frSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivBrowserUrlStatus;
      ImageView ivBrowserUrlStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserUrlStatus == null) {
        break missingId;
      }

      id = R.id.ivIncognito;
      ImageView ivIncognito = ViewBindings.findChildViewById(rootView, id);
      if (ivIncognito == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.rlTopInput;
      LinearLayout rlTopInput = ViewBindings.findChildViewById(rootView, id);
      if (rlTopInput == null) {
        break missingId;
      }

      id = R.id.rvAssociative;
      RecyclerView rvAssociative = ViewBindings.findChildViewById(rootView, id);
      if (rvAssociative == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchRes;
      LinearLayoutCompat searchRes = ViewBindings.findChildViewById(rootView, id);
      if (searchRes == null) {
        break missingId;
      }

      id = R.id.tvBrowserUrl;
      TextView tvBrowserUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUrl == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout root to be a
      // LinearLayout, or it fails with ClassCastException.
      return new HomeInputBinding((LinearLayout) rootView, frSearchIcon, ivBrowserUrlStatus,
          ivIncognito, ivScan, rlTopInput, rvAssociative, searchIcon, searchRes, tvBrowserUrl);
    }
    // getResourceName turns the saved int id back into its package:type/name form for the message.
    // The method throws instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
