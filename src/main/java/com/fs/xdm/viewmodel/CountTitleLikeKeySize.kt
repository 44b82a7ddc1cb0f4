/*
 * Adds each passed count onto the shared IntRef, keeping a running total.
 */
package com.fs.xdm.viewmodel

import kotlin.jvm.internal.Ref

internal class CountTitleLikeKeySize(private val size: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        size.element += p1
    }
}
