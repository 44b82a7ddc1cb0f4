/*
 * Single shared media event, posted with no payload by EventPost.musicRelease.
 */
package com.fs.controler.event

object MusicReleaseEvent : MediaEvent()
