/*
 * Adds each count it receives to the shared IntRef, so the caller can read the running total
 * afterwards.
 */
package com.fs.xdm.viewmodel

import kotlin.jvm.internal.Ref

class UpDataFolderSizeAccumulator(private val size: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(count: Int) {
        size.element += count
    }
}
