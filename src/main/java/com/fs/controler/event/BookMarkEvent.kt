/*
 * Event holding one mutable moveDone flag, posted by EventPost.postBookMarkMove.
 */
package com.fs.controler.event

data class BookMarkEvent(
    var moveDone: Boolean,
)
