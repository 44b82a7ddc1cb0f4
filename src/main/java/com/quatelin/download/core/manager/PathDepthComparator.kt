/*
 * Counts segments after splitting on File.separator, so "a/b/c" (3) precedes "a/b" (2), and a
 * leading separator adds one empty segment.
 */
package com.quatelin.download.core.manager

import java.io.File

// Deepest paths first
internal class PathDepthComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        return compareValues(o2.split(File.separator).size, o1.split(File.separator).size)
    }

}
