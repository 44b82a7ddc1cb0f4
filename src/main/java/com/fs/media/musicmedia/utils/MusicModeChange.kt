/*
 * Singleton MusicEvent with no fields; only its type carries meaning.
 */
package com.fs.media.musicmedia.utils

object MusicModeChange: MusicEvent()
