/*
 * Abstract supertype of media events such as MusicReleaseEvent.
 */
package com.fs.controler.event

abstract class MediaEvent
