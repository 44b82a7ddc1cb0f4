/*
 * Serializable pairing of a nullable tag id with a nullable float time.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class VideoInfoChange(
    val tagId: String?,
    val time: Float?
) : Serializable
