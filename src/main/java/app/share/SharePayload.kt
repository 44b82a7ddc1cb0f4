/*
 * Holds one mutable checkChange flag, false unless set.
 */
package app.share

data class SharePayload(var checkChange: Boolean = false)
