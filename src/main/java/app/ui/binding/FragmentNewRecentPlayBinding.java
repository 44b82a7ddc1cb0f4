/*
 * Binds the fragment_new_recent_play layout to typed fields, with a ConstraintLayout root and
 * eleven required children. The children include separate empty-data and has-data containers, two
 * action bars, a RecyclerView and several text and image views. The inflate overloads only inflate
 * the layout and optionally attach it, then delegate to bind. bind resolves each child by id in a
 * fixed order and returns the binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class FragmentNewRecentPlayBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, cast to ConstraintLayout, and it is what
   * getRoot hands back.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat emptyDataLayout;

  @NonNull
  public final ConstraintLayout hasDataLayout;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView llSearchNoResult;

  @NonNull
  public final ConstraintLayout menuActionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout syncActionView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvSyncSing;

  public FragmentNewRecentPlayBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat emptyDataLayout, @NonNull ConstraintLayout hasDataLayout,
      @NonNull ImageView imgClose, @NonNull ImageView ivDelete,
      @NonNull TextView llSearchNoResult, @NonNull ConstraintLayout menuActionView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout syncActionView,
      @NonNull TextView tvDelete, @NonNull TextView tvNoRecord, @NonNull TextView tvSyncSing) {
    this.rootLayout = rootLayout;
    this.emptyDataLayout = emptyDataLayout;
    this.hasDataLayout = hasDataLayout;
    this.imgClose = imgClose;
    this.ivDelete = ivDelete;
    this.llSearchNoResult = llSearchNoResult;
    this.menuActionView = menuActionView;
    this.recyclerView = recyclerView;
    this.syncActionView = syncActionView;
    this.tvDelete = tvDelete;
    this.tvNoRecord = tvNoRecord;
    this.tvSyncSing = tvSyncSing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentNewRecentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewRecentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's root instead of the parent.
    // Attaching, when requested, is done by the addView below, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_new_recent_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewRecentPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each failed lookup leaves id holding the resource being sought, so the code after the block
    // reports exactly that view. For example, if only syncActionView is missing, the first six
    // lookups succeed and the message names syncActionView.
    missingId: {
      id = R.id.emptyDataLayout;
      LinearLayoutCompat emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.hasDataLayout;
      ConstraintLayout hasDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasDataLayout == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.llSearchNoResult;
      TextView llSearchNoResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchNoResult == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      ConstraintLayout menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.syncActionView;
      ConstraintLayout syncActionView = ViewBindings.findChildViewById(rootView, id);
      if (syncActionView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tvSyncSing;
      TextView tvSyncSing = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncSing == null) {
        break missingId;
      }

      // The root cast comes after every child check, so a missing child is reported before a wrong
      // root type would surface as ClassCastException.
      return new FragmentNewRecentPlayBinding((ConstraintLayout) rootView, emptyDataLayout,
          hasDataLayout, imgClose, ivDelete, llSearchNoResult, menuActionView, recyclerView,
          syncActionView, tvDelete, tvNoRecord, tvSyncSing);
    }
    // For an id unknown to these resources, getResourceName throws Resources.NotFoundException
    // instead of producing a message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
