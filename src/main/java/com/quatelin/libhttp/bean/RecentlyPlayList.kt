/*
 * Wraps a list of RecentlyPlay items in one object.
 */
package com.quatelin.libhttp.bean

data class RecentlyPlayList(
  val list: List<RecentlyPlay>,
)
