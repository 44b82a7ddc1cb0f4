/*
 * File event holding a list of Long ids, posted by EventPost.deleteFileEvent.
 */
package com.fs.controler.event

data class DeleteFileEvent(var ids: ArrayList<Long>) : FileEvent()
