/*
 * Binds the two MediumBoldTextView children of ps_complete_selected_layout to typed fields.
 * inflate adds the layout's views straight into a caller-supplied parent and then binds that
 * parent, so getRoot returns the parent itself rather than a separately inflated view. bind can
 * also be called on any existing view that contains both IDs.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * View Binding implementation class for {@code ps_complete_selected_layout.xml} layout file.
 */
public final class PsCompleteSelectedLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MediumBoldTextView psTvComplete;

    @NonNull
    public final MediumBoldTextView psTvSelectNum;

    private PsCompleteSelectedLayoutBinding(@NonNull View rootView,
            @NonNull MediumBoldTextView psTvComplete, @NonNull MediumBoldTextView psTvSelectNum) {
        this.rootView = rootView;
        this.psTvComplete = psTvComplete;
        this.psTvSelectNum = psTvSelectNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PsCompleteSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the inflated content to
        // parent, which is why parent, not the return value, is handed to bind.
        inflater.inflate(R.layout.ps_complete_selected_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static PsCompleteSelectedLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the failing ID and
        // the exception names it; if only ps_tv_select_num is absent, the message reports that
        // one.
        missingId: {
            id = R.id.ps_tv_complete;
            MediumBoldTextView psTvComplete = ViewBindings.findChildViewById(rootView, id);
            if (psTvComplete == null) {
                break missingId;
            }

            id = R.id.ps_tv_select_num;
            MediumBoldTextView psTvSelectNum = ViewBindings.findChildViewById(rootView, id);
            if (psTvSelectNum == null) {
                break missingId;
            }

            return new PsCompleteSelectedLayoutBinding(rootView, psTvComplete, psTvSelectNum);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
    }
}
