package app.parcel

import android.os.Parcelable

// Reads the static CREATOR field of the reified Parcelable type.
inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
    val field = T::class.java.getDeclaredField("CREATOR")
    // The field is static, so no receiver instance is needed.
    val result = field.get(null)
    if (result is Parcelable.Creator<*>) {
        @Suppress("UNCHECKED_CAST")
        return result as Parcelable.Creator<T>
    }

    // Reached when CREATOR exists but holds something other than a Creator; a missing field throws
    // NoSuchFieldException earlier.
    throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
