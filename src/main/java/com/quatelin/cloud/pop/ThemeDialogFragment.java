/*
 * A DialogFragment whose theme is the shared DialogFragmentTheme style from the resource library.
 */
package com.quatelin.cloud.pop;

import androidx.fragment.app.DialogFragment;

import com.quatelin.libresource.R;

public class ThemeDialogFragment extends DialogFragment {

    @Override
    public int getTheme() {
        return R.style.DialogFragmentTheme;
    }
}
