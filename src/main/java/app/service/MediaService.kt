/*
 * Three calls over one popup: show it for a list, update it with one result, and close it.
 */
package app.service

import com.quatelin.libbase.bean.ParseMediaRes
import com.quatelin.libbase.bean.SnifferParseRes

/**
 * The save-to-cloud popup over parsed media, reached through TheRouter (CommonRouter); the browser
 * module provides it.
 */
interface MediaService {

    fun show(list: List<ParseMediaRes>, isFromPlugin: Boolean)

    fun updateItem(newItem: SnifferParseRes)

    fun dismiss()
}
