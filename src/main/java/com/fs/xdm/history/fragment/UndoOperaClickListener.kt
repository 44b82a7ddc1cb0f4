/*
 * Adapts a Boolean callback so that it restores the fragment's undo data and ignores the argument.
 */
package com.fs.xdm.history.fragment

internal class UndoOperaClickListener(private val fragment: BookmarksFragment) : Function1<Boolean, Unit> {
    override fun invoke(it:Boolean) {
        fragment.recoverUndoData()
    }
}
