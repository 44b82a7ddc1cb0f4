/*
 * Declares three calls that all return nothing. The delete call reports back through a Boolean
 * callback.
 */
package app.service

/**
 * Bookmark, history and recent-play sync with the account, reached through TheRouter
 * (CommonRouter); the browser module provides it.
 */
interface BookMarkService {

    fun syncAccountRemoteRecord()

    fun checkNeedSync()

    fun deleteRemoteRecords(deleteIds: List<Int>, callBack: (Boolean) -> Unit)
}
