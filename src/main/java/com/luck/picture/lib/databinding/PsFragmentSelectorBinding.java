package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.BottomNavBar;
import com.luck.picture.lib.widget.CompleteSelectView;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.luck.picture.lib.widget.TitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View Binding implementation class for {@code ps_fragment_selector.xml} layout file.
 */
public final class PsFragmentSelectorBinding implements ViewBinding {
    /**
     * Class for ps_fragment_selector; its bottomNarBar is a BottomNavBar, not the
     * PreviewBottomNavBar used by the preview binding, even though both use the same ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavBar bottomNarBar;

    @NonNull
    public final CompleteSelectView psCompleteSelect;

    @NonNull
    public final RecyclerPreloadView recycler;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final MediumBoldTextView tvCurrentDataTime;

    @NonNull
    public final MediumBoldTextView tvDataEmpty;

    private PsFragmentSelectorBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavBar bottomNarBar, @NonNull CompleteSelectView psCompleteSelect,
            @NonNull RecyclerPreloadView recycler, @NonNull TitleBar titleBar,
            @NonNull MediumBoldTextView tvCurrentDataTime,
            @NonNull MediumBoldTextView tvDataEmpty) {
        this.rootView = rootView;
        this.bottomNarBar = bottomNarBar;
        this.psCompleteSelect = psCompleteSelect;
        this.recycler = recycler;
        this.titleBar = titleBar;
        this.tvCurrentDataTime = tvCurrentDataTime;
        this.tvDataEmpty = tvDataEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind object to the specified view {@link View}.
     * @param view the view object
     */
    @NonNull
    public static PsFragmentSelectorBinding bind(@NonNull View view) {
        int id;
        // Lookups run in field order; the first absent child stops the search and becomes the
        // reported ID.
        missingId: {
            // This ID is shared with the preview layout, and here it must resolve to a
            // BottomNavBar, or a ClassCastException follows.
            id = R.id.bottom_nar_bar;
            BottomNavBar bottomNarBar = ViewBindings.findChildViewById(view, id);
            if (bottomNarBar == null) {
                break missingId;
            }
            id = R.id.ps_complete_select;
            CompleteSelectView psCompleteSelect = ViewBindings.findChildViewById(view, id);
            if (psCompleteSelect == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerPreloadView recycler = ViewBindings.findChildViewById(view, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(view, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_current_data_time;
            MediumBoldTextView tvCurrentDataTime = ViewBindings.findChildViewById(view, id);
            if (tvCurrentDataTime == null) {
                break missingId;
            }
            id = R.id.tv_data_empty;
            MediumBoldTextView tvDataEmpty = ViewBindings.findChildViewById(view, id);
            if (tvDataEmpty == null) {
                break missingId;
            }
            // Reached only when all six children are present; the root must be a ConstraintLayout.
            return new PsFragmentSelectorBinding((ConstraintLayout) view, bottomNarBar,
                psCompleteSelect, recycler, titleBar, tvCurrentDataTime, tvDataEmpty);
        }
        // getResourceName turns the failing ID into a readable name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflate and bind object to the specified view {@link View}.
     * @param inflater the layout inflater
     */
    @NonNull
    public static PsFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and return object to the specified view {@link View}, and if {@code attachToParent} is true,
     * add the root view of the binding object to the specified {@code parent}.
     * @param inflater the layout inflater
     * @param parent the parent view
     * @param attachToParent whether to add the root of the binding object to {@code parent}
     */
    @NonNull
    public static PsFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root correct layout params without attaching it; attaching
        // is left to the flag.
        View root = inflater.inflate(R.layout.ps_fragment_selector, parent, false);
        // A true attachToParent together with a null parent throws a NullPointerException on
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
