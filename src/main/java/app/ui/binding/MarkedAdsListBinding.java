package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A view binding for the activity_marked_ads_list layout.
 */
public final class MarkedAdsListBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The root view of the layout binding.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout root;


    /**
     * The empty view.
     */
    @androidx.annotation.NonNull
    public final LinearLayout emptyView;

    /**
     * The recycler view in the layout.
     */
    @androidx.annotation.NonNull
    public final SwipeRecyclerView recyclerView;

    /**
     * The top layout view binding.
     */
    @androidx.annotation.NonNull
    public final LayoutTitleBinding topLayout;

    /**
     * Constructs a new MarkedAdsListBinding instance.
     *
     * @param root        the root view of the layout binding
     * @param emptyView   the empty view
     * @param recyclerView the recycler view in the layout
     * @param topLayout   the top layout view binding
     */
    public MarkedAdsListBinding(@androidx.annotation.NonNull ConstraintLayout root,
                                @androidx.annotation.NonNull LinearLayout emptyView,
                                @androidx.annotation.NonNull SwipeRecyclerView recyclerView,
                                @androidx.annotation.NonNull LayoutTitleBinding topLayout) {
        this.root = root;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.topLayout = topLayout;
    }

    /**
     * Inflates the MarkedAdsListBinding instance from the inflater.
     *
     * @param inflater the LayoutInflater used to inflate the view
     * @return the inflated MarkedAdsListBinding instance
     */
    @androidx.annotation.NonNull
    public static MarkedAdsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the MarkedAdsListBinding instance from the inflater, with specified parent and attach to parent flag.
     *
     * @param inflater    the LayoutInflater used to inflate the view
     * @param parent      the parent view
     * @param attachToParent flag indicating whether the inflated view should be attached to the parent view
     * @return the inflated MarkedAdsListBinding instance
     */
    @androidx.annotation.NonNull
    public static MarkedAdsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its layout params apply, but attaching is always done separately
        // below, so inflate never returns the parent instead of the layout root.
        View root = inflater.inflate(R.layout.activity_marked_ads_list, parent, false);
        if (attachToParent) {
            // Throws when attachToParent is true and parent is null, because the null check is
            // left to the caller.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the MarkedAdsListBinding instance to the given root view.
     *
     * @param rootView the root view of the layout binding
     * @return the bound MarkedAdsListBinding instance
     */
    @androidx.annotation.NonNull
    public static MarkedAdsListBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;

        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // view that was not found.
        missingId: {
            id = R.id.empty_view;
            LinearLayout emptyView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.topLayout;
            // Only the included title view is looked up here; its own children are checked by
            // LayoutTitleBinding.bind, which throws for a missing child instead of returning here.
            View topLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topLayoutView == null) {
                break missingId;
            }

            LayoutTitleBinding topLayout = LayoutTitleBinding.bind(topLayoutView);

            // The cast assumes the layout root is a ConstraintLayout; binding a view of another
            // type throws ClassCastException, not the NullPointerException below.
            return new MarkedAdsListBinding((ConstraintLayout) rootView,
                    emptyView, recyclerView, topLayout);
        }

        // Reached only through a break, so id always holds the missing view's ID. A resource name
        // lookup that fails throws its own exception instead.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Returns the root view of the layout binding.
     *
     * @return the root view of the layout binding
     */
    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
