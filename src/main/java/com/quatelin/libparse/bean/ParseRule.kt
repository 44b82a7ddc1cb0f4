/*
 * Pairs a domain with a rule string as a mutable, serializable value.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class ParseRule(
    var domain: String = "",
    var rule: String = "",
) : Serializable {
    override fun toString(): String {
        return "ParseRule(domain=$domain, rule=$rule)"
    }
}
