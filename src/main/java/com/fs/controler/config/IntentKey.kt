/*
 * Gathers fixed string keys in one object so that the code storing a value and the code reading it
 * use the same text; several values differ from their constant names, such as PLAYER.
 */
package com.fs.controler.config

object IntentKey {
    const val PLAYER: String = "DetailExoListPlayer"
    const val PLAYER_JSON: String = "VIDEOS_JSON"
    const val MUSIC_CLOSE: String = "musicClose"
    const val MUSIC_CLOSE_ANIMATION: String = "musicCloseAnimation"
    const val PLAYER_NEXT: String = "NEXT_ENABLE"
    const val PLAY_INDEX: String = "PLAY_INDEX"
    const val PLAY_CURRENT_POSITION: String = "PLAY_CURRENT_POSITION"
    const val PLAY_SPEED: String = "PLAY_SPEED"
    const val IMAGE_SHOW_POSITION: String = "image_show_position"
    const val IMAGE_SHOW_PLAYERS: String = "PLAYERS"
    const val IS_LOCAL: String = "isLocal"
    const val IS_INCOGNITO: String = "is_incognito"

}
