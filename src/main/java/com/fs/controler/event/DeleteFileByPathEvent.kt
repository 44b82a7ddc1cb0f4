/*
 * File event holding a list of String ids, posted by EventPost.deleteFileByPathEvent.
 */
package com.fs.controler.event

data class DeleteFileByPathEvent(var ids: ArrayList<String>) : FileEvent()
