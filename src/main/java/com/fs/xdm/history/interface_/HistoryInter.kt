/*
 * Lets a history screen switch its menu state by an integer status and handle back navigation.
 */
package com.fs.xdm.history.interface_

interface HistoryInter {
    fun changeMenuShow(status: Int)
    fun backEvent()
}
