/*
 * Holds an IntArray, so equals and hashCode are overridden to compare and hash array contents
 * instead of array identity.
 */
package com.quatelin.libbase.event

import java.io.Serializable

data class DeleteOfflineListEvent(val array: IntArray) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DeleteOfflineListEvent

    return array.contentEquals(other.array)
  }

  override fun hashCode(): Int {
    return array.contentHashCode()
  }

}
