/*
 * Gives typed access to the views of the download screen layout. The root view is exposed twice,
 * as rootView and as root. inflate creates the view hierarchy and hands it to bind, which looks up
 * thirteen children in a fixed order. bind throws on the first child that is missing, so every
 * field of a built instance is non-null. The root is not looked up, because it is the view passed
 * in, cast to LinearLayoutCompat.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.DownListView;
import com.quatelin.transfer.R;
import com.quatelin.transfer.widget.TransferStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding for the fragment_download layout.
 */
public final class FragmentDownloadBinding implements ViewBinding {
    /**
     * The top-level view, returned by getRoot. bind requires it to be a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout controlAllView;

    @NonNull
    public final LinearLayoutCompat emptyDataLayout;

    @NonNull
    public final ConstraintLayout hasDataLayout;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivDetail;

    /**
     * The same object as rootView: bind fills both from the view it was given instead of searching
     * for a child.
     */
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ConstraintLayout menuActionView;

    @NonNull
    public final DownListView recyclerView;

    @NonNull
    public final TransferStatusView statusView;

    @NonNull
    public final TextView tvContinueAll;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvNoRecord;

    @NonNull
    public final TextView tvPauseAll;

    public FragmentDownloadBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FrameLayout controlAllView, @NonNull LinearLayoutCompat emptyDataLayout,
            @NonNull ConstraintLayout hasDataLayout, @NonNull ImageView ivDelete,
            @NonNull ImageView ivDetail, @NonNull LinearLayoutCompat root,
            @NonNull ConstraintLayout menuActionView, @NonNull DownListView recyclerView,
            @NonNull TransferStatusView statusView, @NonNull TextView tvContinueAll,
            @NonNull TextView tvDelete, @NonNull TextView tvDetail, @NonNull TextView tvNoRecord,
            @NonNull TextView tvPauseAll) {
        this.rootView = rootView;
        this.controlAllView = controlAllView;
        this.emptyDataLayout = emptyDataLayout;
        this.hasDataLayout = hasDataLayout;
        this.ivDelete = ivDelete;
        this.ivDetail = ivDetail;
        this.root = root;
        this.menuActionView = menuActionView;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.tvContinueAll = tvContinueAll;
        this.tvDelete = tvDelete;
        this.tvDetail = tvDetail;
        this.tvNoRecord = tvNoRecord;
        this.tvPauseAll = tvPauseAll;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated view gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument stays false even when attachToParent is true. The parent only
        // supplies layout params, and attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_download, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, so parent must then be non-null, or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search, so a break leaves it holding the ID of the first view
        // that was missing. For example, if controlAllView and emptyDataLayout are found but
        // hasDataLayout is not, id ends as R.id.hasDataLayout, and the eleven later lookups never
        // run.
        missingId: {
            id = R.id.controlAllView;
            // findChildViewById looks only below the root and returns null on no match. The
            // assignment also casts the result, so a view that has this ID but another class
            // throws ClassCastException rather than taking the missing-ID path.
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

            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivDetail;
            ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivDetail == null) {
                break missingId;
            }

            // This cast comes after the first five lookups. A root of the wrong type therefore
            // throws ClassCastException only once those five views are found, and before the
            // remaining eight are checked.
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;

            id = R.id.menuActionView;
            ConstraintLayout menuActionView = ViewBindings.findChildViewById(rootView, id);
            if (menuActionView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The result is typed as DownListView. This only works if the layout declares that
            // class for this ID; a plain list view with the same ID fails the cast.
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
            TextView tvContinueAll = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueAll == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvDetail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tvNoRecord;
            TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            id = R.id.tvPauseAll;
            TextView tvPauseAll = ViewBindings.findChildViewById(rootView, id);
            if (tvPauseAll == null) {
                break missingId;
            }

            // rootView is cast again here. It is the same object already stored in root, so both
            // fields refer to one view.
            return new FragmentDownloadBinding((LinearLayoutCompat) rootView, controlAllView,
                    emptyDataLayout, hasDataLayout, ivDelete, ivDetail, root, menuActionView,
                    recyclerView, statusView, tvContinueAll, tvDelete, tvDetail, tvNoRecord,
                    tvPauseAll);
        }
        // Converts the saved numeric ID into its resource name so the exception names the absent
        // view, not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
