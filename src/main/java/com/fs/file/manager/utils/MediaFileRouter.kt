/*
 * Builds playlists from file lists and hands them to the image, music and video players. Most
 * entry points filter the given list by media kind and convert each kept item to the player's bean
 * type. They also find the position of the selected file in the filtered list by comparing paths,
 * so the player opens on that item. The two detail variants also record a storage music-play event
 * after the player call.
 */
package com.fs.file.manager.utils

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.example.firebase.eventPoint.EventPointUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.provider.IMusicProvider
import com.fs.controler.router.MediaRouter
import com.fs.file.manager.bean.XdFile
import com.fs.room.bean.MediaBean
import com.fs.room.entry.XdmDownLoadBean

object MediaFileRouter {
    /**
     * Index is the position of positionFile among the image items only. For allList [video, img A,
     * img B] and positionFile B, images is [A, B] and index is 1. If no image item has that path,
     * index stays 0.
     */
    fun toImage(positionFile: XdFile?, view: View?, allList: List<XdFile>?) {
        if (positionFile == null) return//传错了
        val images: ArrayList<MediaBean> = ArrayList()
        var index = 0
        // With no list to browse, only the selected file is shown, at index 0.
        if (allList == null || allList.isEmpty()) {
            images.add(positionFile)
        } else {
            allList.forEach {
                if (it.isImage) {
                    images.add(it)
                    if (it.path == positionFile.path) {
                        index = images.size - 1
                    }
                }
            }
        }
        MediaRouter.playImageAboutFile(view, index, ArrayList<MediaBean>(images))

    }

    /**
     * Unlike toImage, there is no single-item fallback: a null or empty allList gives an empty
     * playlist at index 0. When several songs share the selected path, the last one wins because
     * index is overwritten on each match.
     */
    fun toMusic(iMusicProvider: IMusicProvider?, activity: Activity?, musicFile: XdFile?, allList: List<XdFile>?) {
        if (iMusicProvider == null) return//传错了
        val playlist: ArrayList<MediaBeanImp> = ArrayList()
        var index = 0
        allList?.forEach {
            if (it.isMusic) {
                playlist.add(it.changeTSong())
                if (it.path == musicFile?.path) {
                    index = playlist.size - 1
                }
            }
        }
        iMusicProvider.playMusics(activity, index, playlist)
    }
    /**
     * Same selection as toMusic, but for downloaded records. It keeps audio items, converts them
     * with toMediaBean and matches on filePath instead of path. The event is recorded only after
     * the player call returns.
     */
    fun toMusicDetail(compat: ActivityOptionsCompat?, activity: Activity?, musicFile: XdmDownLoadBean?, allList: List<XdmDownLoadBean>?) {
        val playlist: ArrayList<MediaBeanImp> = ArrayList()
        var index = 0
        allList?.forEach {
            if (it.isAudiType) {
                val mediaBeanImp = toMediaBean(it)
                playlist.add(mediaBeanImp)
                LogUtils.eTag("toMusic",mediaBeanImp)
                if (it.filePath == musicFile?.filePath) {
                    index = playlist.size - 1
                }
            }
        }
        MediaRouter.playMusicWithPosition(
            activity, compat, index, playlist, 0, true
        )
        EventPointUtil.storageMusicPlay()
    }
    /**
     * Maps a downloaded record into a local audio-only player bean. Duration and cover are taken
     * from the record's video fields, and the singer is left blank.
     */
    fun toMediaBean(it:XdmDownLoadBean):MediaBeanImp{
        val mediaBeanImp=MediaBeanImp()
        mediaBeanImp.isLocal=true
        mediaBeanImp.title=it.name
        mediaBeanImp.singer=""
        mediaBeanImp.size=it.fileSize
        mediaBeanImp.duration=it.videoDuration
        mediaBeanImp.url=it.filePath
        mediaBeanImp.coverUrl=it.videoImage
        mediaBeanImp.songId=it.id
        mediaBeanImp.mediaType="audio_only"
        return mediaBeanImp
    }
    /**
     * Builds the same playlist as toMusic, then also opens the detail view and records the event.
     * It does nothing at all when no provider is given.
     */
    fun toMusicDetail(iMusicProvider: IMusicProvider?, activity: Activity?, musicFile: XdFile?, allList: List<XdFile>?) {
        if (iMusicProvider == null) return//传错了
        val playlist: ArrayList<MediaBeanImp> = ArrayList()
        var index = 0
        allList?.forEach {
            if (it.isMusic) {
                playlist.add(it.changeTSong())
                if (it.path == musicFile?.path) {
                    index = playlist.size - 1
                }
            }
        }
        iMusicProvider.playMusics(activity, index, playlist)
        iMusicProvider.playDetailView()
        EventPointUtil.storageMusicPlay()
    }

    /**
     * Does nothing unless both a provider and a file are given. Only the one converted song is
     * passed to playNext.
     */
    fun toPlayNext(iMusicProvider: IMusicProvider?, activity: Activity?, musicFile: XdFile?) {
        if (iMusicProvider == null) return
        if (musicFile == null) return
        iMusicProvider.playNext(activity, musicFile.changeTSong())
    }

    /**
     * Builds the playlist like toImage, including the single-item fallback. It then serializes the
     * playlist to JSON with Gson before handing it to the player.
     */
    fun toVideo(activity: Activity?, positionFile: XdFile?, view: View?, allList: List<XdFile>?) {
        if (positionFile == null) return//传错了
        val playlist: ArrayList<MediaBeanImp> = ArrayList()
        var index = 0
        if (allList == null || allList.isEmpty()) {
            playlist.add(positionFile.changeTMediaImp())
        } else {
            allList.forEach {
                if (it.isVideo) {
                    playlist.add(it.changeTMediaImp())
                    if (it.path == positionFile.path) {
                        index = playlist.size - 1
                    }
                }
            }
        }
        MediaRouter.playVideos(
            activity,
            view,
            index,
            GsonUtils.toJson(playlist)
        )
    }
}
