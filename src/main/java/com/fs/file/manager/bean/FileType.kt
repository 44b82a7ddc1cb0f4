/*
 * Serializable holder pairing a name and a type string with two integer counters that start at
 * zero.
 */
package com.fs.file.manager.bean

import java.io.Serializable

class FileType(
    var name: String,
    var type: String,
    var number: Int = 0,
    var markNumber: Int = 0
) : Serializable
