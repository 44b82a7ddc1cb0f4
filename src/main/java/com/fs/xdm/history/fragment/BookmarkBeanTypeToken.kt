/*
 * Gson TypeToken subclass that captures BookmarkBean as the target type for JSON deserialization.
 */
package com.fs.xdm.history.fragment

import com.fs.room.entry.BookmarkBean
import com.google.gson.reflect.TypeToken

class BookmarkBeanTypeToken : TypeToken<BookmarkBean>()
