/*
 * Carries a folder as a JSON string together with an edit-type code.
 */
package com.fs.xdm.history.event

class BookmarkMoveTabEvent(var folderBeanStr: String, var editType: Int) {
}
