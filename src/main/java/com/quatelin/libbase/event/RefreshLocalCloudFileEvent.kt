/*
 * Serializable event: change flag, plus optional delete flag and ids defaulting to null.
 */
package com.quatelin.libbase.event

import java.io.Serializable

class RefreshLocalCloudFileEvent(
  var dataIsChange: Boolean,
  var isDelete: Boolean? = null,
  var ids: List<Int>? = null
) : Serializable
