/*
 * Binds the pop_layout_share layout: two images, a nested CornerConstraintLayout, a RecyclerView
 * and two texts, under a CornerConstraintLayout root. inflate creates the view tree and hands it
 * to bind. bind checks six child IDs in a fixed order and stops at the first one not found, so a
 * layout missing several views reports only the earliest of them. The resulting holder is
 * immutable and exposes the root again through getRoot.
 */
package Drarivo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.branotia.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SharePopupBinding implements ViewBinding {

    @NonNull
    public final CornerConstraintLayout rootView;

    @Override
    @NonNull
    public CornerConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final ImageView imgPwClose;

    @NonNull
    public final ImageView ivValidityMore;

    /**
     * layoutTime is a child found by ID, unlike popLayout, which is the root itself.
     */
    @NonNull
    public final CornerConstraintLayout layoutTime;

    /**
     * Same object as rootView; bind assigns the cast root here.
     */
    @NonNull
    public final CornerConstraintLayout popLayout;

    @NonNull
    public final RecyclerView ryShareMenu;

    @NonNull
    public final TextView tvPwShareTitle;

    @NonNull
    public final TextView tvValidityTime;

    public SharePopupBinding(@NonNull CornerConstraintLayout rootView, @NonNull ImageView imgPwClose,
                             @NonNull ImageView ivValidityMore, @NonNull CornerConstraintLayout layoutTime,
                             @NonNull CornerConstraintLayout popLayout, @NonNull RecyclerView ryShareMenu,
                             @NonNull TextView tvPwShareTitle, @NonNull TextView tvValidityTime) {
        this.rootView = rootView;
        this.imgPwClose = imgPwClose;
        this.ivValidityMore = ivValidityMore;
        this.layoutTime = layoutTime;
        this.popLayout = popLayout;
        this.ryShareMenu = ryShareMenu;
        this.tvPwShareTitle = tvPwShareTitle;
        this.tvValidityTime = tvValidityTime;
    }

    @NonNull
    public static SharePopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static SharePopupBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the view. Attaching happens below, only when asked,
        // and then parent must not be null.
        View root = layoutInflater.inflate(R.layout.pop_layout_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static SharePopupBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up; after a break it still holds the one that failed.
        int id;
        missingId: {
            id = R.id.img_pw_close;
            ImageView imgPwClose = ViewBindings.findChildViewById(rootView, id);
            if (imgPwClose == null) {
                break missingId;
            }

            // Lookup order is img_pw_close, ivValidityMore, layoutTime, ryShareMenu,
            // tv_pw_share_title, tvValidityTime. For example, if both ivValidityMore and
            // tvValidityTime were absent, the message would name only ivValidityMore.
            id = R.id.ivValidityMore;
            ImageView ivValidityMore = ViewBindings.findChildViewById(rootView, id);
            if (ivValidityMore == null) {
                break missingId;
            }

            id = R.id.layoutTime;
            CornerConstraintLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutTime == null) {
                break missingId;
            }

            // This is a cast, not a lookup. A root of another type throws ClassCastException here,
            // before the remaining IDs are checked.
            CornerConstraintLayout popLayout = (CornerConstraintLayout) rootView;

            id = R.id.ryShareMenu;
            RecyclerView ryShareMenu = ViewBindings.findChildViewById(rootView, id);
            if (ryShareMenu == null) {
                break missingId;
            }

            id = R.id.tv_pw_share_title;
            TextView tvPwShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPwShareTitle == null) {
                break missingId;
            }

            id = R.id.tvValidityTime;
            TextView tvValidityTime = ViewBindings.findChildViewById(rootView, id);
            if (tvValidityTime == null) {
                break missingId;
            }

            return new SharePopupBinding((CornerConstraintLayout) rootView, imgPwClose, ivValidityMore,
                    layoutTime, popLayout, ryShareMenu, tvPwShareTitle, tvValidityTime);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
