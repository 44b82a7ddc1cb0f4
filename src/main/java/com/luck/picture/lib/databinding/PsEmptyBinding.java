package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View Binding implementation class for {@code ps_empty.xml} layout file.
 */
public final class PsEmptyBinding implements ViewBinding {
    /**
     * Class for ps_empty; there are no child views to look up, so only the root is checked.
     */
    @NonNull
    private final FrameLayout rootView;

    private PsEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Bind object to the specified view {@link View}.
     * @param view the view object
     */
    @NonNull
    public static PsEmptyBinding bind(@NonNull View view) {
        // Without any child lookups, this check is the only thing that rejects a null view.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a FrameLayout; any other type throws a ClassCastException.
        return new PsEmptyBinding((FrameLayout) view);
    }

    /**
     * Inflate and bind object to the specified view {@link View}.
     * @param inflater the layout inflater
     */
    @NonNull
    public static PsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static PsEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; inflation never attaches, so the addView
        // below is the only attachment.
        View root = inflater.inflate(R.layout.ps_empty, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
