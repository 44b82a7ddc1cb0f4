/*
 * Gives typed access to the views of the offline screen layout, including a nested binding for the
 * menu action area. inflate creates the hierarchy and passes it to bind. bind checks nine children
 * in a fixed order and stops at the first one that is missing. The menu action child is found as a
 * plain View and wrapped by MenuActionViewBinding.bind. The root is not searched for: it is the
 * passed view, cast to LinearLayoutCompat and stored in both rootView and root.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
 * View binding for the fragment_offline layout.
 */
public final class FragmentOfflineBinding implements ViewBinding {
    /**
     * The top-level view, returned by getRoot. The passed view must be a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final LinearLayoutCompat emptyDataLayout;

    @NonNull
    public final ConstraintLayout hasDataLayout;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * The same object as rootView. bind casts the passed view rather than looking up a child.
     */
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * Holds a nested binding rather than a View, so the menu's inner views are reached through
     * this object's own fields.
     */
    @NonNull
    public final MenuActionViewBinding menuActionView;

    @NonNull
    public final DownListView recyclerView;

    @NonNull
    public final TransferStatusView statusView;

    @NonNull
    public final TextView tvNetFail;

    @NonNull
    public final TextView tvNoRecord;

    public FragmentOfflineBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnRetry,
            @NonNull LinearLayoutCompat emptyDataLayout, @NonNull ConstraintLayout hasDataLayout,
            @NonNull ProgressBar loadingBar, @NonNull LinearLayoutCompat root,
            @NonNull MenuActionViewBinding menuActionView, @NonNull DownListView recyclerView,
            @NonNull TransferStatusView statusView, @NonNull TextView tvNetFail,
            @NonNull TextView tvNoRecord) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.emptyDataLayout = emptyDataLayout;
        this.hasDataLayout = hasDataLayout;
        this.loadingBar = loadingBar;
        this.root = root;
        this.menuActionView = menuActionView;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.tvNetFail = tvNetFail;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params apply and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument stays false. When attachToParent is true, the parent provides layout
        // params here and receives the view through addView below.
        View root = inflater.inflate(R.layout.fragment_offline, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOfflineBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so after a break, id names the first missing
        // view. For example, if btnRetry is absent, id stays R.id.btnRetry and none of the other
        // eight lookups run.
        missingId: {
            id = R.id.btnRetry;
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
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

            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // This cast comes after the first four lookups. A root of the wrong type throws
            // ClassCastException only after those four are found, and before menuActionView is
            // checked.
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;

            id = R.id.menuActionView;
            // The result is kept as a plain View because only its presence is checked here. Its
            // inner views are handled by the nested bind call below.
            View menuActionView = ViewBindings.findChildViewById(rootView, id);
            if (menuActionView == null) {
                break missingId;
            }
            // This runs only after the null check, so the nested bind always receives a view that
            // exists. Anything it throws propagates out of this method instead of reaching the
            // missing-ID message.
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

            id = R.id.tvNetFail;
            TextView tvNetFail = ViewBindings.findChildViewById(rootView, id);
            if (tvNetFail == null) {
                break missingId;
            }

            id = R.id.tvNoRecord;
            TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            // rootView is cast again here. The result is the same object already held in root.
            return new FragmentOfflineBinding((LinearLayoutCompat) rootView, btnRetry,
                    emptyDataLayout, hasDataLayout, loadingBar, root, binding_menuActionView,
                    recyclerView, statusView, tvNetFail, tvNoRecord);
        }
        // Converts the saved ID into its resource name so the exception identifies the view, for
        // example R.id.tvNetFail when only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
