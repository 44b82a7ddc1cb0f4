/*
 * Helpers that give a reified getSpans defaulting to the whole text, and convert text to Spanned.
 */
package text.spans

import android.text.Spanned
import android.text.SpannedString

inline fun <reified T> Spanned.getSpans(start: Int = 0, end: Int = this.length): Array<T> {
    return getSpans(start, end, T::class.java)
}

fun CharSequence.toSpanned(): Spanned {
    return SpannedString.valueOf(this)
}
