/*
 * Callback for passing selected text to a search or translation action.
 */
package com.fs.browser.tab

interface ActionSelectListener {
    fun search(search:String?)
    fun trans(trans:String?)
}
