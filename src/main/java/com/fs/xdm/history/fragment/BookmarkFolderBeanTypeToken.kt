/*
 * Gson TypeToken subclass that captures BookmarkFolderBean as the target type for JSON
 * deserialization.
 */
package com.fs.xdm.history.fragment

import com.fs.room.entry.BookmarkFolderBean
import com.google.gson.reflect.TypeToken

class BookmarkFolderBeanTypeToken : TypeToken<BookmarkFolderBean>()
