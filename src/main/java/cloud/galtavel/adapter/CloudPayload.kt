/*
 * Carries two mutable boolean change flags, each false by default.
 */
package cloud.galtavel.adapter

/**
 * As a data class, equality and copy cover both flags.
 */
data class CloudPayload(
    var checkChange: Boolean = false,
    var coverChange: Boolean = false
)
