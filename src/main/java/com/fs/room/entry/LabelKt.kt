/*
 * Copies a Label field by field into a new IncognitoLabel; position carries over, and position is
 * browser_label_incognito's primary key in the migration schema.
 */
package com.fs.room.entry

fun Label.asIncognitoLabel(): IncognitoLabel {
    val incognitoLabel = IncognitoLabel()
    incognitoLabel.position =this.position
    incognitoLabel.url = this.url
    incognitoLabel.title = this.title
    incognitoLabel.iconUrl = this.iconUrl
    incognitoLabel.iconRes = this.iconRes
    incognitoLabel.curPosition = this.curPosition
    incognitoLabel.refreshTime = this.refreshTime
    incognitoLabel.bookMarkId=this.bookMarkId
    return incognitoLabel
}
