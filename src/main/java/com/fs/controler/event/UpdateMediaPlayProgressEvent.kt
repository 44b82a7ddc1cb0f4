/*
 * Media event for play progress updates, carrying a nullable string list.
 */
package com.fs.controler.event

class UpdateMediaPlayProgressEvent(var upList: List<String>?):MediaEvent()
