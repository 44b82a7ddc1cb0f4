package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View Binding implementation class for {@code ps_dialog_camera_selected.xml} layout file.
 */
public final class PsDialogCameraSelectedBinding implements ViewBinding {
    /**
     * Class for ps_dialog_camera_selected; bottomLine and videoLine are typed as TextView, while
     * topLine is only a View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bottomLine;

    @NonNull
    public final TextView psTvCancel;

    @NonNull
    public final TextView psTvPhoto;

    @NonNull
    public final TextView psTvVideo;

    @NonNull
    public final View topLine;

    @NonNull
    public final TextView videoLine;

    private PsDialogCameraSelectedBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView bottomLine, @NonNull TextView psTvCancel, @NonNull TextView psTvPhoto,
            @NonNull TextView psTvVideo, @NonNull View topLine, @NonNull TextView videoLine) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.psTvCancel = psTvCancel;
        this.psTvPhoto = psTvPhoto;
        this.psTvVideo = psTvVideo;
        this.topLine = topLine;
        this.videoLine = videoLine;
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
    public static PsDialogCameraSelectedBinding bind(@NonNull View view) {
        int id;
        // Looks up the six children in field order; the first one missing stops the search and is
        // the one reported.
        missingId: {
            // The declared type of each lookup must match the view in the XML; a mismatch fails
            // with a ClassCastException, not a null.
            id = R.id.bottom_line;
            TextView bottomLine = ViewBindings.findChildViewById(view, id);
            if (bottomLine == null) {
                break missingId;
            }
            id = R.id.ps_tv_cancel;
            TextView psTvCancel = ViewBindings.findChildViewById(view, id);
            if (psTvCancel == null) {
                break missingId;
            }
            id = R.id.ps_tv_photo;
            TextView psTvPhoto = ViewBindings.findChildViewById(view, id);
            if (psTvPhoto == null) {
                break missingId;
            }
            id = R.id.ps_tv_video;
            TextView psTvVideo = ViewBindings.findChildViewById(view, id);
            if (psTvVideo == null) {
                break missingId;
            }
            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(view, id);
            if (topLine == null) {
                break missingId;
            }
            id = R.id.video_line;
            TextView videoLine = ViewBindings.findChildViewById(view, id);
            if (videoLine == null) {
                break missingId;
            }
            // The root is assumed to be a RelativeLayout; any other root fails on this cast.
            return new PsDialogCameraSelectedBinding((RelativeLayout) view, bottomLine, psTvCancel,
                psTvPhoto, psTvVideo, topLine, videoLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflate and bind object to the specified view {@link View}.
     * @param inflater the layout inflater
     */
    @NonNull
    public static PsDialogCameraSelectedBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static PsDialogCameraSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is handled by the flag below.
        View root = inflater.inflate(R.layout.ps_dialog_camera_selected, parent, false);
        // This needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
