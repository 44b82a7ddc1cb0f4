/*
 * File event with a path and isNew flag, posted by postNewFileEvent.
 */
package com.fs.controler.event

data class NewFileEvent(var filePath: String, var isNew: Boolean = false) : FileEvent()
