/*
 * Serializable data class holding a video path, a Long current and Int percent.
 */
package com.quatelin.libbase.event

import java.io.Serializable

data class WatchVideoEvent(val videoPath: String, val current: Long, val percent: Int) :
  Serializable
