/*
 * Wraps the activity_bookmark_move_new layout in one object with a typed public field per required
 * view. Both inflate methods build the tree and end in bind, which also accepts an existing tree.
 * bind looks up each required child by id and fails fast, naming the first one it cannot find. The
 * instance only holds references, so the views stay owned by whatever hierarchy they sit in.
 */
package app.ui.binding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.widget.CustomScrollViewPager;
import com.fennevik.biubiubiu.R;

public final class BookmarkMoveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clHead;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCreateFolder;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView ivTitleBg;

    /**
     * bind does not look this up by id; it fills it with the root itself, so it is the same object
     * as rootView.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CustomScrollViewPager viewPager;

    @NonNull
    public static BookmarkMoveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkMoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand still lets the inflater use parent to build
        // layout parameters. Attaching happens only on request, and then parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.activity_bookmark_move_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkMoveBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one shared error path. id always holds
        // the identifier being tried, so after a break it names the missing view. If both ivBack
        // and tvTitle were absent, the message would name ivBack, which is checked first.
        missingId: {
            id = R.id.clHead;
            // findChildViewById searches below rootView and returns null when no descendant has
            // the id. A view of another type under that id fails the cast with ClassCastException
            // instead.
            ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clHead == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCreateFolder;
            ImageView ivCreateFolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCreateFolder == null) {
                break missingId;
            }

            id = R.id.ivRight;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_title_bg;
            ImageView ivTitleBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTitleBg == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // before the remaining lookups.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            CustomScrollViewPager viewPager = (CustomScrollViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new BookmarkMoveBinding((LinearLayout) rootView, clHead, ivBack, ivCreateFolder,
                    ivRight, ivTitleBg, rootLayout, recyclerView, tvTitle, viewPager);
        }
        // Turns the last tried id into its package:type/entry name, e.g. ending in id/viewPager if
        // only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public BookmarkMoveBinding(@NonNull LinearLayout rootView,
                               @NonNull ConstraintLayout clHead, @NonNull ImageView ivBack,
                               @NonNull ImageView ivCreateFolder, @NonNull ImageView ivRight,
                               @NonNull ImageView ivTitleBg, @NonNull LinearLayout rootLayout,
                               @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle,
                               @NonNull CustomScrollViewPager viewPager) {
        this.rootView = rootView;
        this.clHead = clHead;
        this.ivBack = ivBack;
        this.ivCreateFolder = ivCreateFolder;
        this.ivRight = ivRight;
        this.ivTitleBg = ivTitleBg;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
