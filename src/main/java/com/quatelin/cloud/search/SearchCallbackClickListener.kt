/*
 * Opens the filter dialog via the fragment's search callback; a null callback makes the click do
 * nothing.
 */
package com.quatelin.cloud.search

import android.view.View

class SearchCallbackClickListener(
    private val view: View,
    private val fragment: CloudSearchResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.searchCallback?.showFilterDialog()
    }

}
