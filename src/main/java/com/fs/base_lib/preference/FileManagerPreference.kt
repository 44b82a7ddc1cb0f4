/*
 * Stores the file manager's settings in the MMKV store with ID FileManager. Every property access
 * reads or writes the value directly, so nothing is cached here.
 */
package com.fs.base_lib.preference

import com.tencent.mmkv.MMKV

/**
 * File manager settings: the file kind the list screen shows, and the counts of new documents,
 * archives and apps the home screen has already shown.
 */
object FileManagerPreference {
    private val mmkv get() = MMKV.mmkvWithID("FileManager")

    /**
     * Renamed for Java because the property's getter would otherwise clash with the explicit
     * getFileType below; a missing value reads as all.
     */
    @get:JvmName("fileTypeValue")
    var fileType: String?
        get() = mmkv.decodeString("fileType", "all")
        set(value) { mmkv.encode("fileType", value) }

    fun getFileType(): String? = fileType

    var documentCount: Int
        get() = mmkv.decodeInt("documentCount", 0)
        set(value) { mmkv.encode("documentCount", value) }

    var zippedCount: Int
        get() = mmkv.decodeInt("zippedCount", 0)
        set(value) { mmkv.encode("zippedCount", value) }

    var appCount: Int
        get() = mmkv.decodeInt("appCount", 0)
        set(value) { mmkv.encode("appCount", value) }
}
