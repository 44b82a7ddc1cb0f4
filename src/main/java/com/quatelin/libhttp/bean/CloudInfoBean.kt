/*
 * Wraps a nullable, mutable list of CloudInfo records as one serializable object.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

data class CloudInfoBean(
  val list: MutableList<CloudInfo>?,
) : Serializable
