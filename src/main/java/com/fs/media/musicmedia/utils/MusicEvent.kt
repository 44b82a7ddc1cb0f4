/*
 * Sealed root shared by the close, mode, play and buffering events.
 */
package com.fs.media.musicmedia.utils

sealed class MusicEvent {

}
