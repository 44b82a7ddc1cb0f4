/*
 * Keeps the BookmarkBean type available at runtime for Gson parsing.
 */
package com.fennevik.browser.history.fragment

import com.fs.room.entry.BookmarkBean
import com.google.gson.reflect.TypeToken

class BookmarkTypeToken : TypeToken<BookmarkBean>()
