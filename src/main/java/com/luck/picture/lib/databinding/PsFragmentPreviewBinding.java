/*
 * Maps the ps_fragment_preview layout to one object holding its ConstraintLayout root and seven
 * child views, among them the MagicalView, the preview title and bottom bars and the selection
 * widgets. Callers either inflate the layout, optionally attaching it to a parent, or bind a view
 * that is already inflated; both routes end in bind, which looks up every child by ID and fails on
 * the first one absent. The fields are final and set once in the private constructor, so a binding
 * always reflects the view tree it was created from.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.R;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.CompleteSelectView;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.PreviewBottomNavBar;
import com.luck.picture.lib.widget.PreviewTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View Binding implementation class for {@code ps_fragment_preview.xml} layout file.
 */
public final class PsFragmentPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PreviewBottomNavBar bottomNarBar;

    @NonNull
    public final MagicalView magical;

    @NonNull
    public final CompleteSelectView psCompleteSelect;

    @NonNull
    public final MediumBoldTextView psTvSelected;

    @NonNull
    public final MediumBoldTextView psTvSelectedWord;

    @NonNull
    public final View selectClickArea;

    @NonNull
    public final PreviewTitleBar titleBar;

    private PsFragmentPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull PreviewBottomNavBar bottomNarBar, @NonNull MagicalView magical,
            @NonNull CompleteSelectView psCompleteSelect,
            @NonNull MediumBoldTextView psTvSelected,
            @NonNull MediumBoldTextView psTvSelectedWord, @NonNull View selectClickArea,
            @NonNull PreviewTitleBar titleBar) {
        this.rootView = rootView;
        this.bottomNarBar = bottomNarBar;
        this.magical = magical;
        this.psCompleteSelect = psCompleteSelect;
        this.psTvSelected = psTvSelected;
        this.psTvSelectedWord = psTvSelectedWord;
        this.selectClickArea = selectClickArea;
        this.titleBar = titleBar;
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
    public static PsFragmentPreviewBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw; reaching the return
        // means all seven children were found. Lookups run in the order listed, so only the first
        // missing ID is reported.
        missingId: {
            id = R.id.bottom_nar_bar;
            PreviewBottomNavBar bottomNarBar = ViewBindings.findChildViewById(view, id);
            if (bottomNarBar == null) {
                break missingId;
            }
            id = R.id.magical;
            MagicalView magical = ViewBindings.findChildViewById(view, id);
            if (magical == null) {
                break missingId;
            }
            id = R.id.ps_complete_select;
            CompleteSelectView psCompleteSelect = ViewBindings.findChildViewById(view, id);
            if (psCompleteSelect == null) {
                break missingId;
            }
            id = R.id.ps_tv_selected;
            MediumBoldTextView psTvSelected = ViewBindings.findChildViewById(view, id);
            if (psTvSelected == null) {
                break missingId;
            }
            id = R.id.ps_tv_selected_word;
            MediumBoldTextView psTvSelectedWord = ViewBindings.findChildViewById(view, id);
            if (psTvSelectedWord == null) {
                break missingId;
            }
            id = R.id.select_click_area;
            View selectClickArea = ViewBindings.findChildViewById(view, id);
            if (selectClickArea == null) {
                break missingId;
            }
            id = R.id.title_bar;
            PreviewTitleBar titleBar = ViewBindings.findChildViewById(view, id);
            if (titleBar == null) {
                break missingId;
            }
            // The cast requires the bound view to be a ConstraintLayout; any other root type
            // throws ClassCastException even when every child ID is present.
            return new PsFragmentPreviewBinding((ConstraintLayout) view, bottomNarBar, magical,
                psCompleteSelect, psTvSelected, psTvSelectedWord, selectClickArea, titleBar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflate and bind object to the specified view {@link View}.
     * @param inflater the layout inflater
     */
    @NonNull
    public static PsFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root, which the caller must add
        // to a hierarchy itself.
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
    public static PsFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build the root's layout params
        // from it; the explicit addView below does the attaching, so the root is added at most
        // once.
        View root = inflater.inflate(R.layout.ps_fragment_preview, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null despite the Nullable
            // annotation, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }
}
