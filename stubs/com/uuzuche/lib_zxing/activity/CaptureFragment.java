// Stand-in for lib_zxing's CaptureFragment (the library is not served): shows the scanner layout it is given; the camera is a device, so no preview frames arrive and the callback is only held for them.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        return layoutId == -1 ? null : inflater.inflate(layoutId, container, false);
    }

    /**
     * The callback is only stored and nothing here calls it. The library opens the camera and
     * reports each decode through it.
     */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
