/*
 * Gives typed access to the views of the fragment_upload layout, including the menu area. That
 * area is itself bound through MenuActionViewBinding, so its children are reached through
 * menuActionView. inflate builds the tree and passes the root to bind. bind looks up each required
 * child in a fixed order and either builds the binding or throws, naming the first missing id. The
 * nested bind runs partway through that order, so a view missing inside the menu is reported
 * before the later lookups here are tried.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.DownListView;
import com.quatelin.transfer.R;
import com.quatelin.transfer.widget.TransferStatusView;

public final class FragmentUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout controlAllView;

  @NonNull
  public final LinearLayoutCompat emptyDataLayout;

  @NonNull
  public final ConstraintLayout hasDataLayout;

  /**
   * Same object as rootView; bind fills both fields from a cast of the root.
   */
  @NonNull
  public final LinearLayoutCompat contentRoot;

  /**
   * A nested binding rather than a raw view: bind finds the view with id menuActionView and passes
   * it to MenuActionViewBinding.bind, which resolves the menu's own children.
   */
  @NonNull
  public final MenuActionViewBinding menuActionView;

  @NonNull
  public final DownListView recyclerView;

  @NonNull
  public final TransferStatusView statusView;

  @NonNull
  public final TextView continueAllText;

  @NonNull
  public final TextView noRecordText;

  @NonNull
  public final TextView pauseAllText;

  public FragmentUploadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout controlAllView, @NonNull LinearLayoutCompat emptyDataLayout,
      @NonNull ConstraintLayout hasDataLayout, @NonNull LinearLayoutCompat contentRoot,
      @NonNull MenuActionViewBinding menuActionView, @NonNull DownListView recyclerView,
      @NonNull TransferStatusView statusView, @NonNull TextView continueAllText,
      @NonNull TextView noRecordText, @NonNull TextView pauseAllText) {
    this.rootView = rootView;
    this.controlAllView = controlAllView;
    this.emptyDataLayout = emptyDataLayout;
    this.hasDataLayout = hasDataLayout;
    this.contentRoot = contentRoot;
    this.menuActionView = menuActionView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.continueAllText = continueAllText;
    this.noRecordText = noRecordText;
    this.pauseAllText = pauseAllText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so parent only supplies layout parameters, and addView
   * runs here when attachToParent is true. That case needs a non-null parent, since addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null from any lookup breaks out of this labeled block, and id still holds the id that
    // failed. If recyclerView is absent, for example, the three layouts and the menu are resolved
    // first, then the break happens with id set to recyclerView.
    missingId: {
      id = R.id.controlAllView;
      FrameLayout controlAllView = ViewBindings.findChildViewById(rootView, id);
      if (controlAllView == null) {
        break missingId;
      }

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

      // This cast runs after three lookups; a root that is not a LinearLayoutCompat throws
      // ClassCastException at this point instead of reaching the missing-view message.
      LinearLayoutCompat contentRoot = (LinearLayoutCompat) rootView;

      id = R.id.menuActionView;
      View menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }
      // If the menu view exists but lacks one of its own children, MenuActionViewBinding.bind
      // throws its own NullPointerException naming that child, so the throw below is not reached
      // in that case.
      MenuActionViewBinding binding_menuActionView = MenuActionViewBinding.bind(menuActionView);

      id = R.id.recyclerView;
      DownListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TransferStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvContinueAll;
      TextView continueAllText = ViewBindings.findChildViewById(rootView, id);
      if (continueAllText == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
        break missingId;
      }

      id = R.id.tvPauseAll;
      TextView pauseAllText = ViewBindings.findChildViewById(rootView, id);
      if (pauseAllText == null) {
        break missingId;
      }

      return new FragmentUploadBinding((LinearLayoutCompat) rootView, controlAllView,
          emptyDataLayout, hasDataLayout, contentRoot, binding_menuActionView, recyclerView,
          statusView, continueAllText, noRecordText, pauseAllText);
    }
    // The id is turned into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
