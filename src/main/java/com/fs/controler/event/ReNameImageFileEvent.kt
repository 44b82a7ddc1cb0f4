/*
 * File event with a path and optional newName, posted by postReNameImageFileEvent.
 */
package com.fs.controler.event

data class ReNameImageFileEvent(var filePath: String,var newName:String="") : FileEvent()
