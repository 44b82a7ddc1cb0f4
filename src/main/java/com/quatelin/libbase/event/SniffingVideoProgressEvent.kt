/*
 * Serializable data class pairing a video path with a Long current value.
 */
package com.quatelin.libbase.event

import java.io.Serializable

data class SniffingVideoProgressEvent(val videoPath: String, val current: Long) : Serializable
