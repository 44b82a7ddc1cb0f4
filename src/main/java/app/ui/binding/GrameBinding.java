/*
 * Holds typed references to six required child views of the activity_grame layout plus its
 * ConstraintLayout root; among them are a progress bar and a FrameLayout container. inflate
 * creates the tree and passes it to bind, which resolves each child by id in a fixed order. bind
 * either returns an instance with every child found or throws. The binding keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class GrameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout webViewContainer;

    @NonNull
    public static GrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The root is added to parent afterwards
        // only when requested, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_grame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrameBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before testing the result, so the error path below reports the
        // lookup that failed. With only progressBar missing, ivBack and ivClose pass and the
        // message names progressBar.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.topLayout;
            // A view under this id that is not a LinearLayout makes the cast throw
            // ClassCastException rather than reaching the missing-id path.
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webViewContainer;
            FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a root of another type
            // throws ClassCastException here.
            return new GrameBinding((ConstraintLayout) rootView, ivBack, ivClose, progressBar,
                    topLayout, tvTitle, webViewContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public GrameBinding(@NonNull ConstraintLayout rootView,
                        @NonNull ImageView ivBack, @NonNull ImageView ivClose,
                        @NonNull ProgressBar progressBar,
                        @NonNull LinearLayout topLayout, @NonNull TextView tvTitle,
                        @NonNull FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.progressBar = progressBar;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
