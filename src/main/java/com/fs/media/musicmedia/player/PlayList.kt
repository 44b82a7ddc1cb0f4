/*
 * Keeps one shared play queue made of the song list, an index into it and the current song.
 * nextAudio and previousAudio choose the next index from the play mode in MusicPlayConfig. The add
 * and remove calls shift playIndex so that it keeps pointing at the same entry. setPlayList,
 * startAudio and clear each change only part of this state.
 */
package com.fs.media.musicmedia.player

import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.media.musicmedia.utils.MusicPlayConfig

object PlayList {
    private val songs = mutableListOf<MediaBeanImp>()

    private var playIndex: Int = 0
    private var currentSong: MediaBeanImp? = null

    fun addPlayNextAudio(song: MediaBeanImp) {
        if (songs.isEmpty()) {
            songs.add(song)
        } else {
            /* 防止重复添加 */
            if (currentSong != song) {
                // Walks from the end so that removing a copy does not shift copies still to be
                // visited, and each copy before playIndex lowers the index by one. For example,
                // [A,B,C,D] at index 2, after adding B, becomes [A,C,B,D] at index 1.
                songs.withIndex().reversed().forEach { (index, value) ->
                    if (value == song) {
                        songs.removeAt(index)
                        if (index < playIndex) {
                            playIndex--
                        }
                    }
                }

                if (playIndex + 1 < songs.size) {
                    songs.add(playIndex + 1, song)
                } else {
                    songs.add(song)
                }
            }
        }
    }

    fun addSong(song: MediaBeanImp) {
        songs.add(song)
    }

    fun indexOfSong(pendingItem: MediaBeanImp): Int {
        /* 设置当前正在播放的音乐 */
        currentSong=pendingItem

        // Takes the first equal entry; because a missing song is appended below, the result is
        // never negative, and currentSong has already been set either way.
        var index = songs.withIndex().find { (_, value) -> value == pendingItem }?.index ?: -1

        LogUtils.eTag("PlayList", "getIndexByAudio${index}")

        /* 不在列表中则追加到末尾 */
        if (index < 0) {
            songs.add(pendingItem)
            index = songs.size - 1
        }

        return index
    }

    fun nextAudio(doLoop: Boolean): MediaBeanImp? {
        if (songs.isNotEmpty()) {
            when (MusicPlayConfig.playMode) {
                999 -> { // 随机播放
                    // getRandom is inclusive at both ends and may pick the current index again.
                    playIndex = getRandom(0, songs.size - 1)
                    LogUtils.eTag("PlayList", "nextAudio:RANDOM_PLAY_MODE:${playIndex}")
                }
                9 -> { // 顺序播放
                    playIndex = if (playIndex < songs.size - 1) playIndex + 1 else 0
                    LogUtils.eTag(
                        "PlayList",
                        "nextAudio:ORDER_PLAY_MODE:${playIndex}    currentAudioList.size ${songs.size}"
                    )
                }
                99 -> { // 单曲循环
                    // doLoop false repeats the current entry; true advances and wraps as order
                    // mode does.
                    playIndex = if (doLoop) {
                        if (playIndex < songs.size - 1) playIndex + 1 else 0
                    } else {
                        playIndex
                    }

                    LogUtils.eTag("PlayList", "nextAudio:SINGLE_PLAY_MODE:${playIndex}")
                }
            }
            // A mode other than 9, 99 or 999 leaves playIndex where it was.
            currentSong = songs[playIndex]
        } else {
            currentSong = null
        }

        return currentSong
    }

    fun previousAudio(): MediaBeanImp? {
        if (songs.isNotEmpty()) {
            when (MusicPlayConfig.playMode) {
                999 -> { // 随机播放
                    playIndex = getRandom(0, songs.size - 1)
                }
                9 -> { // 顺序播放
                    playIndex =
                        if (playIndex <= 0) songs.size - 1 else playIndex - 1
                }
                99 -> { // 单曲循环
                    // Unlike nextAudio, single-loop mode always steps back here, wrapping from 0
                    // to the last entry.
                    playIndex = if (playIndex <= 0) songs.size - 1 else playIndex - 1
                }
            }

            currentSong = songs[playIndex]
        } else {
            currentSong = null
        }

        return currentSong
    }

    fun remove(music: MediaBeanImp) {
        LogUtils.eTag("remove", songs.size)
        // Subtracts the copies that sit before the index, so it still points at the same song; for
        // example, [A,B,A,C] at 3, after removing A, becomes [B,C] at 1. The clamp below covers a
        // removed last entry or an emptied list.
        playIndex -= songs.take(playIndex).count { it == music }
        songs.removeIf { it == music }
        if (playIndex >= songs.size) {
            playIndex = (songs.size - 1).coerceAtLeast(0)
        }
        LogUtils.eTag("remove", songs.size)
    }

    fun removePlayListById(id: Int) {
        // Takes a position, not an id, and leaves playIndex and currentSong unchanged.
        songs.removeAt(id)
    }

    fun setCurrentAudio(song: MediaBeanImp) {
        LogUtils.eTag("PlayList", "setCurrentAudio${song}")
        var index = indexOfSong(song)

        if (index < 0) {
            songs.add(song)
            index = songs.size - 1
        }

        playIndex = index
    }

    fun setCurrentIndex(currentIndex: Int) {
        if (songs.size > currentIndex) {
            setCurrentAudio(songs[currentIndex])
        }
    }

    fun setPlayList(list: List<MediaBeanImp>) {
        // Replaces only the contents; playIndex and currentSong keep their old values.
        songs.clear()
        songs.addAll(list)
    }

    fun startAudio(): MediaBeanImp? {
        if (songs.isNotEmpty()) {
            // Sets currentSong but not playIndex; with an empty list, the previous current song is
            // returned.
            currentSong = songs[0]
        }
        return currentSong
    }

    fun switchPlayMode(): Int {
        // Cycles 9 to 99 to 999 and back to 9; any other stored value is left as it is.
        when (MusicPlayConfig.playMode) {
            9 -> { // 顺序播放 -> 单曲循环
                MusicPlayConfig.playMode = (99)
            }
            99 -> { // 单曲循环 -> 随机播放
                MusicPlayConfig.playMode = (999)
            }
            999 -> { // 随机播放 -> 顺序播放
                MusicPlayConfig.playMode = (9)
            }

        }

        return MusicPlayConfig.playMode
    }

    fun getRandom(start: Int, end: Int): Int {
        // Math.random is below 1, so (0, 4) yields 0 to 4; for example, 0.99 gives 4.95, which
        // truncates to 4.
        return (start + (Math.random() * (end - start + 1))).toInt()
    }

    val playList: MutableList<MediaBeanImp>
        get() = songs
    val playListSize: Int
        get() = songs.size
    val currentMode: Int
        get() = MusicPlayConfig.playMode

    fun clear() {
        currentSong = null
    }

    fun currentAudio(): MediaBeanImp? {
        return currentSong
    }

    fun currentIndex(): Int {
        return playIndex
    }

}
