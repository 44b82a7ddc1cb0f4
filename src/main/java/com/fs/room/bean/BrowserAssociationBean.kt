/*
 * Holds a nullable current title and browser, both defaulting to null.
 */
package com.fs.room.bean

data class BrowserAssociationBean(
    var currentTitle: String? = null,
    var currentBrowser: String? = null
)
