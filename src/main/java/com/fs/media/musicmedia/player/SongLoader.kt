/*
 * Reads local audio from the MediaStore external audio table into MediaBeanImp lists. Most loaders
 * build a cursor through querySongCursor, whose base filter keeps music entries longer than one
 * minute with a non-empty title. They then convert rows in cursorToSongsInFolder, which also looks
 * up album art for each row through getCoverUri and can limit results to files directly inside one
 * folder. readLocalPlayList instead queries every column, reads them by name and applies only the
 * length filter in code.
 */
package com.fs.media.musicmedia.player

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.fs.controler.bean.MediaBeanImp
import java.io.File

object SongLoader {

    fun cursorToSongsInFolder(context: Context, cursor: Cursor?,folderPath:String?): MutableList<MediaBeanImp> {
        val songs: MutableList<MediaBeanImp> = ArrayList()
        // A throw while reading any row ends the loop; the catch prints it, and the songs
        // collected so far are returned.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Positions 0 to 10 follow the projection order in querySongCursor; position
                    // 9, IS_MUSIC, is not read here.
                    val id = cursor.getLong(0)
                    val artist = cursor.getString(2)
                    val album = cursor.getString(3)
                    val data = cursor.getString(8)
                    val duration = cursor.getLong(4)
                    val track = cursor.getInt(5)
                    val artistId = cursor.getString(6)
                    val albumId = cursor.getLong(7)
                    val title = cursor.getString(1)
                    val fileSize = cursor.getLong(10)
                    // Costs one extra content query for each row with an album id other than -1.
                    val cover = getCoverUri(context, albumId)
                    val song = MediaBeanImp()
                    song.isLocal=true
                    song.songId = id
                    song.albumId = albumId
                    // The album name stays in coverUrl only when getCoverUri returns null.
                    song.coverUrl = album
                    song.singer = if (artist == "<unknown>") "unknown" else artist
                    song.url = data
                    cover?.let {
                        song.coverUrl  = it
                    }
                    song.duration = duration
                    song.title = title
                    song.size = fileSize
                    // An empty or null folderPath keeps every row; otherwise the file's direct
                    // parent must equal it, so for folder /music a file /music/a/b.mp3 matched by
                    // the prefix query is dropped.
                    if (TextUtils.isEmpty(folderPath) || !TextUtils.isEmpty(folderPath) && File(data).parent==folderPath){
                        songs.add(song)
                    }
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return songs
    }

    fun querySongCursor(
        context: Context,
        selection: String?,
        paramArrayOfString: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // A caller's selection is appended after AND, with its ? arguments bound from
        // paramArrayOfString; duration is in milliseconds, so 60000 keeps only entries longer than
        // a minute.
        val selectionStatement = if (!TextUtils.isEmpty(selection)) {
            "duration>60000 AND is_music=1 AND title != '' AND $selection"
        } else {
            "duration>60000 AND is_music=1 AND title != ''"
        }
        return context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.SIZE
            ), selectionStatement, paramArrayOfString, sortOrder
        )
    }

    fun getAllLocalSongs(context: Context): MutableList<MediaBeanImp> {
        return cursorToSongs(context,
            makeSongCursor(context, null, null)
        )
    }

    fun getCoverUri(context: Context, albumId: Long): String? {
        // An album id of -1 skips the query entirely.
        if (albumId == -1L) return null
        var imgUri: String? = null
        try { //查询专辑Id--专辑图片路径，获取专辑图片
            // Reads the ALBUM_ART column of that album's row; any exception is printed, and null
            // is returned.
            val albumCursor = context.contentResolver.query(
                Uri.parse("content://media/external/audio/albums/" + albumId), arrayOf(
                    MediaStore.Audio.Albums.ALBUM_ART
                ), null, null, null
            )
            if (albumCursor != null) {
                albumCursor.moveToNext()
                //专辑图片（注：albumArt获得的是该专辑图片的存储路径）
                imgUri = albumCursor.getString(0)
                albumCursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imgUri //专辑图片uri路径--albumArt
    }

    fun getSongListInFolder(context: Context, path: String): MutableList<MediaBeanImp> {
        // The LIKE pattern matches every path that starts with path, subfolders included; passing
        // path again as folderPath narrows the rows to direct children.
        return cursorToSongsInFolder(
            context,
            querySongCursor(context, "_data LIKE ?", arrayOf("$path%"), null),path
        )
    }

    fun makeSongCursor(
        context: Context,
        selection: String?,
        paramArrayOfString: Array<String>?
    ): Cursor? {
        // Sorts by TITLE_KEY, the MediaStore sort key for titles.
        return querySongCursor(
            context,
            selection,
            paramArrayOfString,
            MediaStore.Audio.Media.TITLE_KEY
        )
    }


    /**
     * Suppresses the lint warning that getColumnIndex can return -1 for a missing column.
     */
    @SuppressLint("Range")
    fun readLocalPlayList(context: Context): List<MediaBeanImp> {
        val list = mutableListOf<MediaBeanImp>()
        //1.获取ContentResolver对象
        val resolver = context.contentResolver
        //2.获取Uri
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        //3.开始查询地址
        val cursor = resolver.query(
            uri,
            null,
            null,
            null,
            MediaStore.Audio.Media.TITLE_KEY
        )
        //遍历Cursor
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                // Only the fields below are set; coverUrl and isLocal keep their defaults.
                val song = MediaBeanImp()
                song.title =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)) //获取歌曲名
                song.songId =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)) //获取歌曲ID
                song.singer =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)) //获取歌手
                song.url =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)) //获取歌曲的播放地址
                song.duration =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))//获取时长
                song.size =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)) //获取歌曲大小
                song.albumId =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)) //获取专辑ID
                if (song.duration > 60 * 1000) { //加载大于1分钟的歌曲
                    list.add(song)
                }
            }
            cursor.close()
        }
        return list
    }


    fun searchSongs(context: Context, searchString: String): MutableList<MediaBeanImp> {
        // searchString is matched as a substring of the title, artist or album, and any % or _ it
        // contains acts as a LIKE wildcard.
        return cursorToSongs(
            context,
            makeSongCursor(
                context,
                "title LIKE ? or artist LIKE ? or album LIKE ? ",
                arrayOf(
                    "%$searchString%",
                    "%$searchString%",
                    "%$searchString%"
                )
            )
        )
    }

    fun cursorToSongs(context: Context, cursor: Cursor?): MutableList<MediaBeanImp> {
        // A null folder keeps every row the cursor returns.
        return cursorToSongsInFolder(context,cursor,null)
    }
}
