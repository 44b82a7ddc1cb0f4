/*
 * A Parcelable group of RecommendBean items with a default name plus English and Taiwan variants.
 * The title shown for it is picked from the app's current language. The secondary constructor must
 * read values in the same order writeToParcel writes them: item list, name, nameEn, nameTw.
 * languageTitle looks up the app language from the application instance on every access, so it
 * follows language changes without caching.
 */
package com.fs.room.bean

import android.os.Parcel
import android.os.Parcelable
import com.fs.room.entry.RecommendBean
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.base.BaseApplication
import java.util.Locale

data class RecommendMore(
    val indexs: List<RecommendBean>? = null,
    var name: String = "",
    val nameEn: String = "",
    val nameTw: String = ""
) : Parcelable {
    override fun toString(): String {
        return "RecommendMore(indexs=$indexs, name='$name', nameEn='$nameEn', nameTw='$nameTw')"
    }

    /**
     * Null strings are read back as "", so names are never null after a parcel round trip. A null
     * item list is written as null and comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(RecommendBean.CREATOR),
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(this.indexs)
        parcel.writeString(this.name)
        parcel.writeString(this.nameEn)
        parcel.writeString(this.nameTw)
    }

    companion object CREATOR : Parcelable.Creator<RecommendMore> {
        override fun createFromParcel(parcel: Parcel): RecommendMore {
            return RecommendMore(parcel)
        }

        override fun newArray(size: Int): Array<RecommendMore?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    val languageTitle: String
        get() {
            var name = ""
            val mCurrentLangPackage =
                MultiLanguages.getAppLanguage(BaseApplication.instance)
            // Plain and simplified Chinese use name directly. Taiwan and English prefer their own
            // variant and fall back to name when it is empty.
            if (mCurrentLangPackage == Locale.CHINESE || mCurrentLangPackage == Locale.SIMPLIFIED_CHINESE) {
                name = this.name
            } else if (mCurrentLangPackage == Locale.TAIWAN) {
                name = if (this.nameTw.isEmpty()) this.name else this.nameTw
            } else if (mCurrentLangPackage == Locale.ENGLISH) {
                name = if (this.nameEn.isEmpty()) this.name else this.nameEn
            } else if (mCurrentLangPackage.language.startsWith(Locale.ENGLISH.language)) {
                name = if (this.nameEn.isEmpty()) this.name else this.nameEn
            } else {
                // Any other language gets nameEn with no fallback, so an empty nameEn yields "".
                name = this.nameEn
            }
            return name
        }
}
