/*
 * Holds the nineteen child views of one screen under a ConstraintLayout root. inflate loads the
 * layout and passes its root to bind. bind looks up each child by id in alphabetical order, the
 * same order as the fields and constructor parameters, and builds the binding only when every one
 * is found. A missing view throws, naming its resource id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libparseui.R;

/**
 * Holds the views of activity_my_sharing (the my-shares screen). Every field is non-null once bind
 * returns.
 */
public final class ActivityMySharingBinding implements ViewBinding {

    /**
     * The root field is public, so callers may read it directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final ConstraintLayout clTopEdit;

    /**
     * Typed as plain View, so any widget class with this id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMenuView;

    @NonNull
    public final LinearLayout llNotNetWork;

    @NonNull
    public final LinearLayout llToolbar;

    @NonNull
    public final LinearLayout ltEmpty;

    @NonNull
    public final LinearLayout menuActionView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as the androidx SwipeRefreshLayout, so the layout must use that class under this id or
     * the lookup's assignment throws.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCancelSharing;

    @NonNull
    public final TextView tvCopyLink;

    @NonNull
    public final TextView tvItems;

    @NonNull
    public final TextView tvNetFail;

    @NonNull
    public final TextView tvNetFailTip;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvTip;

    /**
     * The constructor is public, so code can build a binding from views it already holds; that
     * path skips the id checks in bind and relies on the caller for non-null views.
     */
    public ActivityMySharingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRetry, @NonNull ConstraintLayout clTopEdit, @NonNull View divider, @NonNull ImageView ivBack, @NonNull ImageView ivMenuView, @NonNull LinearLayout llNotNetWork, @NonNull LinearLayout llToolbar, @NonNull LinearLayout ltEmpty, @NonNull LinearLayout menuActionView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvCancel, @NonNull TextView tvCancelSharing, @NonNull TextView tvCopyLink, @NonNull TextView tvItems, @NonNull TextView tvNetFail, @NonNull TextView tvNetFailTip, @NonNull TextView tvSelectAll, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.clTopEdit = clTopEdit;
        this.divider = divider;
        this.ivBack = ivBack;
        this.ivMenuView = ivMenuView;
        this.llNotNetWork = llNotNetWork;
        this.llToolbar = llToolbar;
        this.ltEmpty = ltEmpty;
        this.menuActionView = menuActionView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvCancel = tvCancel;
        this.tvCancelSharing = tvCancelSharing;
        this.tvCopyLink = tvCopyLink;
        this.tvItems = tvItems;
        this.tvNetFail = tvNetFail;
        this.tvNetFailTip = tvNetFailTip;
        this.tvSelectAll = tvSelectAll;
        this.tvTip = tvTip;
    }

    /**
     * Returns the root that bind received, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMySharingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes from the layout file are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMySharingBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only sets layout params; when attachToParent is true
        // the view is added below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_sharing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMySharingBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress; any break missingId leaves it pointing at the
        // absent view for the message after the block.
        int id;
        missingId: {
            // Lookups run in alphabetical order of id name; the first missing view stops the rest,
            // so one failure is reported at a time.
            id = R.id.btnRetry;
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.clTopEdit;
            // Each result is assigned to a typed local, so a view of the wrong class under this id
            // throws ClassCastException here, not later.
            ConstraintLayout clTopEdit = ViewBindings.findChildViewById(rootView, id);
            if (clTopEdit == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is fetched as View, so only its presence is checked, not its class.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivMenuView;
            ImageView ivMenuView = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuView == null) {
                break missingId;
            }

            id = R.id.llNotNetWork;
            LinearLayout llNotNetWork = ViewBindings.findChildViewById(rootView, id);
            if (llNotNetWork == null) {
                break missingId;
            }

            id = R.id.llToolbar;
            LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
            if (llToolbar == null) {
                break missingId;
            }

            id = R.id.ltEmpty;
            LinearLayout ltEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ltEmpty == null) {
                break missingId;
            }

            id = R.id.menuActionView;
            LinearLayout menuActionView = ViewBindings.findChildViewById(rootView, id);
            if (menuActionView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The lookup searches only the views under rootView, never rootView itself, so the
            // root cannot stand in for any of these ids.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvCancelSharing;
            TextView tvCancelSharing = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelSharing == null) {
                break missingId;
            }

            id = R.id.tvCopyLink;
            TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyLink == null) {
                break missingId;
            }

            id = R.id.tvItems;
            TextView tvItems = ViewBindings.findChildViewById(rootView, id);
            if (tvItems == null) {
                break missingId;
            }

            id = R.id.tvNetFail;
            TextView tvNetFail = ViewBindings.findChildViewById(rootView, id);
            if (tvNetFail == null) {
                break missingId;
            }

            id = R.id.tvNetFailTip;
            TextView tvNetFailTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNetFailTip == null) {
                break missingId;
            }

            id = R.id.tvSelectAll;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed; the root given to bind must be a
            // ConstraintLayout or the cast throws.
            return new ActivityMySharingBinding((ConstraintLayout) rootView, btnRetry, clTopEdit, divider, ivBack, ivMenuView, llNotNetWork, llToolbar, ltEmpty, menuActionView, recyclerView, swipeRefreshLayout, tvCancel, tvCancelSharing, tvCopyLink, tvItems, tvNetFail, tvNetFailTip, tvSelectAll, tvTip);
        }
        // If tvCopyLink is absent, for example, the lookups from btnRetry through tvCancelSharing
        // succeed, id is R.id.tvCopyLink here, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException, so callers that catch by type must
        // catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
