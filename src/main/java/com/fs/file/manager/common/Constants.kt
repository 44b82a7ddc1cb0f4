/*
 * Constants shared across the app, grouped into nested objects by purpose. EditFile holds integer
 * codes for file edit actions. Key holds string keys, and FileManage holds category and setting
 * names. VideoSort pairs string sort fields with an integer direction, and PdfReader holds a key
 * suffix. Values are compile-time constants, so changing one only affects code compiled after the
 * change.
 */
package com.fs.file.manager.common

object Constants {

    object EditFile {
        /**
         * -1 sits outside the 0..2 range of the real actions, so it can mark "no action chosen"
         * without clashing with one.
         */
        const val Default = -1
        const val Rename = 0
        const val Move = 1
        const val Delete = 2


    }

    object Key {
        const val CurrentFragment: String = "CurrentFragment"
        const val Index: String = "Index"
        const val RepeatA: String = "repeatA"
        const val RepeatB: String = "repeatB"
        const val PlaySpeed: String = "PlaySpeed"
        const val PlayUrl: String = "PlayUrl"
        const val PlayTitle: String = "PlayTitle"
        const val RecommendList: String = "RecommendList"
        const val BookMarkId: String = "BookMarkId"

        const val XdFile: String = "XdFile"
        const val TaskItem: String = "TaskItem"
        const val Associative: String = "Associative"
        const val WatchLaterBean: String = "WatchLaterBean"
        const val LabBean: String = "LabBean"

        const val ShareUrl: String = "ShareUrl"
        const val TabPosition: String = "TabPosition"
        const val TabCount: String = "TabCount"
    }

    object FileManage {
        const val Apps: String = "apps"
        /**
         * The value is "all", not "storage", so anything matching on the string must use "all".
         */
        const val Storage: String = "all"
        const val Image: String = "image"
        const val Video: String = "video"
        const val Zipped: String = "zipped"
        const val Audio: String = "audio"
        const val Documents: String = "documents"
        const val Recent: String = "recent"
        const val PlayMode: String = "PlayMode"
        const val Other: String = "other"
        const val ShowDownload: String = "ShowDownload"
    }

    object VideoSort {

        const val ByDuration: String = "ByDuration"
        const val ByDate: String = "ByDate"
        const val BySize: String = "BySize"
        const val ByName: String = "ByName"

        /**
         * Direction is an Int kept separate from the string sort fields above; a sort is a field
         * plus one of these two values.
         */
        const val Desc = 0
        const val Asc = 1

    }

    object PdfReader {

        /**
         * Appended to a file path to build a per-file key; PdfMenuListPop reads the saved page as
         * path + "pdfPage", so "/a.pdf" gives "/a.pdfpdfPage".
         */
        const val Page="pdfPage"

    }
}
