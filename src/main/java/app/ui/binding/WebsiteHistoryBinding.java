/*
 * Binds the fragment_website_history layout into one object with a public field per view. The
 * layout has a ConstraintLayout root, a TitleBarEditAndSearch toolbar, a RecyclerView, empty-data
 * and has-data containers, and several action and text views. inflate creates the tree and calls
 * bind. bind casts the root, then resolves twelve children by id in a fixed order. It either
 * returns an instance holding all of them or throws, naming the first missing one. Instances hold
 * references only and never change after construction.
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

import com.quatelin.libbase.widget.TitleBarEditAndSearch;
import com.fennevik.biubiubiu.R;

public final class WebsiteHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind sets this to the root itself rather than finding it by id, so when built through bind
     * it is the same object as rootView.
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
    public final TitleBarEditAndSearch llToolbar;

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

    @NonNull
    public static WebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. This method adds the root itself when attachToParent
        // is true, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_website_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebsiteHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id before testing, and any null result breaks out to the shared
        // error path, which reports that id. The first absent view in this order is the one named:
        // with both recyclerView and tvNoRecord missing, the message names recyclerView.
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any child is searched for.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.emptyDataLayout;
            // findChildViewById searches beneath rootView and returns null when no descendant has
            // the id. A view of another type under the id fails the cast instead.
            LinearLayoutCompat emptyDataLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (emptyDataLayout == null) {
                break missingId;
            }

            id = R.id.hasDataLayout;
            ConstraintLayout hasDataLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (hasDataLayout == null) {
                break missingId;
            }

            id = R.id.imgClose;
            ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.llSearchNoResult;
            TextView llSearchNoResult = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (llSearchNoResult == null) {
                break missingId;
            }

            id = R.id.llToolbar;
            // The view under llToolbar must be a TitleBarEditAndSearch or a subclass for this cast
            // to pass.
            TitleBarEditAndSearch llToolbar = (TitleBarEditAndSearch) ViewBindings.findChildViewById(rootView, id);
            if (llToolbar == null) {
                break missingId;
            }

            id = R.id.menuActionView;
            ConstraintLayout menuActionView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuActionView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.syncActionView;
            ConstraintLayout syncActionView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (syncActionView == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvNoRecord;
            TextView tvNoRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            id = R.id.tvSyncSing;
            TextView tvSyncSing = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSyncSing == null) {
                break missingId;
            }

            // rootView2 is passed twice, filling both rootView and rootLayout with the same
            // object.
            return new WebsiteHistoryBinding(rootView2, rootView2, emptyDataLayout, hasDataLayout,
                    imgClose, ivDelete, llSearchNoResult, llToolbar, menuActionView, recyclerView,
                    syncActionView, tvDelete, tvNoRecord, tvSyncSing);
        }
        // This is reached only through a break, so id is the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Assigns all fourteen references as given. No null checks run, so callers that skip bind must
     * supply every view themselves.
     */
    public WebsiteHistoryBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat emptyDataLayout,
                                 @NonNull ConstraintLayout hasDataLayout, @NonNull ImageView imgClose,
                                 @NonNull ImageView ivDelete, @NonNull TextView llSearchNoResult,
                                 @NonNull TitleBarEditAndSearch llToolbar, @NonNull ConstraintLayout menuActionView,
                                 @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout syncActionView,
                                 @NonNull TextView tvDelete, @NonNull TextView tvNoRecord,
                                 @NonNull TextView tvSyncSing) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.emptyDataLayout = emptyDataLayout;
        this.hasDataLayout = hasDataLayout;
        this.imgClose = imgClose;
        this.ivDelete = ivDelete;
        this.llSearchNoResult = llSearchNoResult;
        this.llToolbar = llToolbar;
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
        return rootView;
    }
}
