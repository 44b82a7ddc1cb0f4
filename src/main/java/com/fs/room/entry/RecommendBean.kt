/*
 * Holds one recommended entry (link, icon, titles and descriptions in three language variants,
 * plus home and recommend flags) as a Room row in recommend_tab that can also be passed through a
 * Parcel or Java serialization. The languageTitle property chooses a title variant from the app
 * language that MultiLanguages reports. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, including tagTitle and included, which Room does not store but a
 * Parcel does carry.
 */
package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.base.BaseApplication
import java.io.Serializable
import java.util.Locale

/**
 * The unique index on tag allows at most one stored row per tag, in line with equality by tag;
 * inheritSuperIndices makes entities that extend this open class keep the index.
 */
@Entity(
    tableName = "recommend_tab",
    inheritSuperIndices = true,
    indices = [
        Index(value = ["tag"], unique = true),
    ]
)
open class RecommendBean() : Serializable, Parcelable {
    var describe: String = ""
    var describeEn: String = ""
    var describeTw: String = ""
    var href: String = ""
    var icon: String = ""
    var title: String = ""
    var titleEn: String = ""
    var titleTw: String = ""
    var iconRes: Int = -1
    var tag: String = ""

    /**
     * Not a column, so it is empty after loading from the database, but it survives a Parcel round
     * trip.
     */
    @Ignore
    var tagTitle: String = ""


    /**
     * Leaving ID at 0 lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var ID: Int = 0
    var orderID: Int = 0
    var showHome: Boolean = false
    var showRecommend: Boolean = false
    /**
     * Only the values 1 and 2 are special: isAction returns false for them and true for anything
     * else, including the default 0.
     */
    var more = 0
        get() = field

    /**
     * Like tagTitle, this flag is only in memory and in a Parcel, never in the table.
     */
    @Ignore
    var included: Boolean = false

    var customAdd: Boolean = false

    /**
     * Equality rests on tag only, so two beans with different IDs or titles but the same tag are
     * equal; hashCode is derived from tag to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RecommendBean) {
            return tag == other.tag
        }
        return false
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }


    // Reading picks the title for the app language; writing sets the same title for every language.
    var languageTitle: String
        get() {
            // Locale equality is exact, so zh_CN matches SIMPLIFIED_CHINESE but zh_TW reaches only
            // the TAIWAN branch, and en_US fails the ENGLISH check and falls to the startsWith
            // test below.
            val currentLang = MultiLanguages.getAppLanguage(BaseApplication.instance)
            if (currentLang == Locale.CHINESE || currentLang == Locale.SIMPLIFIED_CHINESE) {
                return title
            } else if (currentLang == Locale.TAIWAN) {
                // An empty Taiwan title falls back to the base title instead of showing blank.
                var titleStr = titleTw
                if (titleStr.isEmpty()) {
                    titleStr = title
                }
                return titleStr
            } else if (currentLang == Locale.ENGLISH) {
                var titleStr = titleEn
                if (titleStr.isEmpty()) {
                    titleStr = title
                }
                return titleStr
            } else if (currentLang.language.startsWith("en")) {
                var titleStr = titleEn
                if (titleStr.isEmpty()) {
                    titleStr = title
                }
                return titleStr
            }
            // Any other language, for example zh_HK or fr, shows the base title.
            return title
        }
        set(editTitle) {
            // Once this runs, any distinct per-language titles are lost, while the describe fields
            // are left unchanged.
            title = editTitle
            titleTw = editTitle
            titleEn = editTitle
        }

    fun isAction(): Boolean {
        return more != 1 && more != 2
    }

    override fun toString(): String {
        return "RecommendBean(title='$title'，tag:$tag,tagTitle:'$tagTitle', ID=$ID, orderID=$orderID, describe='$describe', describeEn='$describeEn', describeTw='$describeTw', href='$href', icon='$icon',  titleEn='$titleEn', titleTw='$titleTw', iconRes=$iconRes, tag='$tag', showHome=$showHome, showRecommend=$showRecommend, more=$more, included=$included)"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as bytes 1 or 0, and the constructor decodes any nonzero byte as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ID)
        parcel.writeInt(orderID)
        parcel.writeString(describe)
        parcel.writeString(describeEn)
        parcel.writeString(describeTw)
        parcel.writeString(href)
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(titleEn)
        parcel.writeString(titleTw)
        parcel.writeInt(iconRes)
        parcel.writeString(tag)
        parcel.writeByte(if (showHome) 1 else 0)
        parcel.writeByte(if (showRecommend) 1 else 0)
        parcel.writeInt(more)
        parcel.writeByte(if (included) 1 else 0)
        parcel.writeString(tagTitle)
        parcel.writeByte(if (customAdd) 1 else 0)
    }


    /**
     * The companion is named CREATOR so that Android can find the Parcelable factory.
     */
    companion object CREATOR : Parcelable.Creator<RecommendBean> {
        override fun createFromParcel(parcel: Parcel): RecommendBean {
            return RecommendBean(parcel)
        }

        override fun newArray(size: Int): Array<RecommendBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Null strings read from the Parcel become "", which keeps the non-null fields valid.
     */
    constructor(parcel: Parcel) : this() {
        ID = parcel.readInt()
        orderID = parcel.readInt()
        describe = parcel.readString() ?: ""
        describeEn = parcel.readString() ?: ""
        describeTw = parcel.readString() ?: ""
        href = parcel.readString() ?: ""
        icon = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        titleEn = parcel.readString() ?: ""
        titleTw = parcel.readString() ?: ""
        iconRes = parcel.readInt()
        tag = parcel.readString() ?: ""
        showHome = parcel.readByte() != 0.toByte()
        showRecommend = parcel.readByte() != 0.toByte()
        more = parcel.readInt()
        included = parcel.readByte() != 0.toByte()
        tagTitle = parcel.readString() ?: ""
        customAdd = parcel.readByte() != 0.toByte()
    }
}
