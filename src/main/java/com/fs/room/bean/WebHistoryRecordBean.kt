/*
 * Room entity for one web history row, keyed by a string id and indexed on userId. showTitle falls
 * back from title to the URL's host, and millionTime multiplies createTime by 1000. equals and
 * hashCode cover every field, including the unstored position.
 */
package com.fs.room.bean

import android.net.Uri
import android.text.TextUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "web_history_record", indices = [Index(value = ["userId"])])
class WebHistoryRecordBean {
    var webSiteImg: String = ""
    var url: String = ""
    var title: String = ""
    var createTime: Long = 0L
    var userId: Int = -1
    @PrimaryKey
    var id: String = ""
    var remoteId: Int = -1

    @Ignore
    var position: Int = -1

    val showTitle: String
        get() {
            if (!TextUtils.isEmpty(this.title)) {
                return this.title
            } else {
                // When both title and url are empty, an empty string is returned without parsing.
                if (TextUtils.isEmpty(this.url)) {
                    return ""
                }
                try {
                    // A URL with no host, such as a bare path, gives a null host and so an empty
                    // string.
                    return Uri.parse(this.url).host ?: ""
                } catch (e: Exception) {
                    return ""
                }
            }
        }

    val millionTime: Long
        get() {
            // For example, a createTime of 1700 gives 1700000.
            return this.createTime * 1000
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only an exact class match passes, so a subclass instance is never equal.
        if (other?.javaClass != WebHistoryRecordBean::class.java) return false

        other as WebHistoryRecordBean

        if (webSiteImg != other.webSiteImg) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (createTime != other.createTime) return false
        if (userId != other.userId) return false
        if (id != other.id) return false
        if (remoteId != other.remoteId) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = webSiteImg.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + userId
        result = 31 * result + id.hashCode()
        result = 31 * result + remoteId
        result = 31 * result + position
        return result
    }


    override fun toString(): String {
        return "HistoryRecordBean(websiteImg='$webSiteImg', url='$url', title='$title', timestamp=$createTime, id=$id)"
    }

}
