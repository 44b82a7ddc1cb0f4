/*
 * Serializable named entry with a check flag and a type string, both defaulting to false and
 * empty.
 */
package com.fs.file.manager.bean

import java.io.Serializable

class XdFileType(
    var name: String,
    var isCheck: Boolean = false,
    var type: String = ""
) : Serializable
