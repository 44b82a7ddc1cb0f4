/*
 * Serializable bookmark record with a title, a page index and a check flag, all mutable.
 */
package com.fs.file.manager.bean

import java.io.Serializable

class PdfBookMark:Serializable{
    var title = ""
    var pageIdx:Long = 0
    var isCheck = false
}
