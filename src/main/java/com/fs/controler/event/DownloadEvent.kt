/*
 * Abstract common supertype of DownEvent and DownMediaEvent, the download events.
 */
package com.fs.controler.event

abstract class DownloadEvent
