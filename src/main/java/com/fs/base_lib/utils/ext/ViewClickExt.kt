package com.fs.base_lib.utils.ext

import android.view.View
import com.quatelin.libbase.common.setClick

/** setClick(view) { } form of com.quatelin.libbase.common.setClick: a debounced click on view. */
fun setClick(view: View?, block: (v: View?) -> Unit) {
    view.setClick(block)
}
