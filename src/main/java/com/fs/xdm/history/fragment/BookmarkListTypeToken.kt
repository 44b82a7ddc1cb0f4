/*
 * Gson TypeToken subclass that captures List<BookMarksBean>, so a JSON array can be read back with
 * that generic type.
 */
package com.fs.xdm.history.fragment

import com.fs.room.bean.BookMarksBean
import com.google.gson.reflect.TypeToken

class BookmarkListTypeToken : TypeToken<List<BookMarksBean>>()
