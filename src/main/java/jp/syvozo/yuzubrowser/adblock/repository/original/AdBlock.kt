package jp.syvozo.yuzubrowser.adblock.repository.original

import java.io.Serializable

data class AdBlock(var id: Int, var match: String, var isEnable: Boolean) : Serializable {

    /**
     * Entries built from a match alone all get id -1, so they compare equal to each other.
     */
    constructor(match: String) : this(-1, match, true)

    // Two entries are the same rule when their ids match
    override fun equals(other: Any?): Boolean {
        return this === other || other is AdBlock && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }
}
