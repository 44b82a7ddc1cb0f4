/*
 * Event pairing a label ID with resource info that may be null.
 */
package app.sniffer.event

import com.quatelin.libbase.bean.ResourceInfo

data class WebPlayBarEvent(val labelID: Long, val resourceInfo: ResourceInfo?)
