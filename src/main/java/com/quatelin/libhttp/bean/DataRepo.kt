/*
 * Turns a message's downloadId into a notification id by taking the absolute value of its hash.
 */
package com.quatelin.libhttp.bean

import kotlin.math.abs

fun WsMessage.getNotifyId(): Int {
  // Equal downloadIds have equal hashes, so they map to the same id.
  return abs(this.downloadId.hashCode())
}
