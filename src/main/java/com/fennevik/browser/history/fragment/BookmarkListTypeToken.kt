/*
 * Keeps the full List<BookMarksBean> generic type at runtime so Gson can parse a JSON array into
 * that list.
 */
package com.fennevik.browser.history.fragment

import com.fs.room.bean.BookMarksBean
import com.google.gson.reflect.TypeToken

class BookmarkListTypeToken : TypeToken<List<BookMarksBean>>()
