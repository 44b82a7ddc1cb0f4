/*
 * Wraps a nullable, read-only list of DiyAdList items, null when absent.
 */
package app.bean

import com.quatelin.libbase.bean.DiyAdList

data class DiyAdBean(val data: List<DiyAdList>?)
