/*
 * Callbacks a player uses to report preparation, status changes, completion, errors and info.
 */
package com.fs.media.musicmedia.playerimp

interface IPlayerStatusListener {
    fun onPrepared()

    fun statusChange(status: Int)

    fun onComplete()

    fun onError(what: Int, extra: Int)
    fun onInfo(what: Int, extra: Int)

}
