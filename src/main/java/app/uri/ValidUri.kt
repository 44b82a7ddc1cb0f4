/*
 * Pairs a scheme and host, both checked non-blank by toValidUri.
 */
package app.uri

data class ValidUri(val scheme: String, val host: String)
