package com.fs.browser.bundle

import android.os.Bundle
import android.os.Parcel
import com.blankj.utilcode.util.Utils
import com.fs.browser.tab.BundleStoreInitializer
import com.fs.browser.tab.XDWebView
import com.fs.room.entry.Label
import java.io.File

/**
 * Keeps the WebView states of the open tabs across launches, in one file of the app's files
 * folder: each label position with the saved state of its page.
 */
class BundleStore private constructor(private val file: File) {

    val store: BundleStore get() = this

    /** Saves the state of each label's tab: the live tab's, else the one kept for it. */
    fun save(labels: List<Label>, tabs: Set<XDWebView>, savedStates: Map<Long, BundleStoreInitializer>) {
        val all = Bundle()
        labels.forEach { label ->
            val state = tabs.firstOrNull { it.label.position == label.position }?.saveWebState()
                ?: savedStates[label.position]?.bundle
            if (state != null) all.putBundle(label.position.toString(), state)
        }
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(all)
            file.writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    /** Hands the saved states, by label position, to [callback]; none when nothing was saved. */
    fun retrieve(callback: (List<Pair<Long, BundleStoreInitializer>>) -> Unit) {
        val states = mutableListOf<Pair<Long, BundleStoreInitializer>>()
        if (file.exists()) {
            val parcel = Parcel.obtain()
            try {
                val bytes = file.readBytes()
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                val all = parcel.readBundle(javaClass.classLoader) ?: Bundle()
                all.keySet().forEach { key ->
                    all.getBundle(key)?.let { states.add(key.toLong() to BundleStoreInitializer(it)) }
                }
            } catch (e: RuntimeException) {
                file.delete()
            } finally {
                parcel.recycle()
            }
        }
        callback(states)
    }

    fun clear() {
        file.delete()
    }

    companion object {
        val instance: BundleStore by lazy { BundleStore(File(Utils.getApp().filesDir, "bundle_store")) }
    }
}
