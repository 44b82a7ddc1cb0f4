package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View Binding implementation class for {@code ps_common_dialog.xml} layout file.
 */
public final class PsCommonDialogBinding implements ViewBinding {
    /**
     * Class for ps_common_dialog; every field below is filled once by bind and never changes, so a
     * binding always holds a complete set of views.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnCommit;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private PsCommonDialogBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
            @NonNull Button btnCancel, @NonNull Button btnCommit,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.btnCancel = btnCancel;
        this.btnCommit = btnCommit;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Bind object to the specified view {@link View}.
     * @param view the view object
     */
    @NonNull
    public static PsCommonDialogBinding bind(@NonNull View view) {
        // Holds the ID being looked up, so that when a lookup fails the exception names the view
        // that is missing.
        int id;
        // Any missing child jumps out of this block to the throw below; reaching the return means
        // all five views were found.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(view, id);
            if (bottomLine == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_commit;
            Button btnCommit = ViewBindings.findChildViewById(view, id);
            if (btnCommit == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(view, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast assumes the layout root is a RelativeLayout; any other root type fails here
            // with a ClassCastException.
            return new PsCommonDialogBinding((RelativeLayout) view, bottomLine, btnCancel, btnCommit,
                tvContent, tvTitle);
        }
        // The resource name comes from the last ID tried, which is the first missing one, because
        // lookups stop at the first failure.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflate and bind object to the specified view {@link View}.
     * @param inflater the layout inflater
     */
    @NonNull
    public static PsCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static PsCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is never attached here, even when a parent is given, so that attaching happens
        // once, below; the parent is passed only so the root gets its layout params.
        View root = inflater.inflate(R.layout.ps_common_dialog, parent, false);
        // If attachToParent is true and parent is null, this throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
