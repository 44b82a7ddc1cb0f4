/*
 * Immutable event whose single payload is a list of SnifferParseRes values.
 */
package app.sniffer.event

import com.quatelin.libbase.bean.SnifferParseRes

data class SnifferSuccessEvent(val result: List<SnifferParseRes>)
