/*
 * Integer codes for download states, from -1 through 11, held as mutable properties of a
 * singleton, so any caller can reassign them.
 */
package com.fs.controler.bean

object DownloadStatus {
    var STATE_OTHER = -1
    var STATE_FAIL = 0
    var STATE_COMPLETE = 1
    var STATE_STOP = 2
    var STATE_WAIT = 3
    var STATE_RUNNING = 4
    var STATE_PRE = 5
    var STATE_POST_PRE = 6
    var STATE_CANCEL = 7

    var STATE_OTHER_NET = 8

    var STATE_OTHER_NET_WAIT = 9
    var STATE_OTHER_DISK = 10
    var STATE_ADD = 11
}
