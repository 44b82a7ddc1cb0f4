package com.fs.base_lib.widget.dialog

/**
 * Callbacks for a dialog's two buttons. Both have empty defaults, so an implementer overrides only
 * the one it needs.
 */
interface DialogClickListener {
    fun left(){}
    fun right(){}

}
