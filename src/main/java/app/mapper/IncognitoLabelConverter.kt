/*
 * Copies a Label's fields one to one into a new IncognitoLabel, keeping their names. The object
 * gives the same mapping as a plain function for callers that don't use the extension.
 */
package app.mapper

import com.fs.room.entry.IncognitoLabel
import com.fs.room.entry.Label

/**
 * 从  [Label] 转换为 [IncognitoLabel]。
 *
 */
fun Label.toIncognitoLabel(): IncognitoLabel {
    val incognitoLabel = IncognitoLabel()
    incognitoLabel.position = position
    incognitoLabel.url = url
    incognitoLabel.title = title
    incognitoLabel.iconUrl = iconUrl
    incognitoLabel.iconRes = iconRes
    incognitoLabel.curPosition = curPosition
    incognitoLabel.refreshTime = refreshTime
    incognitoLabel.bookMarkId = bookMarkId
    return incognitoLabel
}

object IncognitoLabelConverter {
    fun toIncognitoLabel(label: Label): IncognitoLabel = label.toIncognitoLabel()
}
