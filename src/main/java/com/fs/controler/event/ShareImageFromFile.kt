/*
 * Share event carrying an image's name and its file path.
 */
package com.fs.controler.event

data class ShareImageFromFile(var name: String, var filePath: String):ShareEvent()
