/*
 * Keeps the BookmarkFolderBean type available at runtime for Gson parsing.
 */
package com.fennevik.browser.history.fragment

import com.fs.room.entry.BookmarkFolderBean
import com.google.gson.reflect.TypeToken

class BookmarkFolderTypeToken : TypeToken<BookmarkFolderBean>()
