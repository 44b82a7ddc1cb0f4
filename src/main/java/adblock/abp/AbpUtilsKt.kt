/*
 * Builds per-entity file locations inside a directory and decides whether a filter entity's local
 * copy is stale. Each file helper joins a fixed prefix, or a title, with entityId. The expiry
 * check compares the time since lastLocalUpdate against expires hours, or one day when expires is
 * zero or negative.
 */
package adblock.abp

import app.adblock.AbpEntity
import java.io.File

const val ONE_HOUR_MILLIS = 3600000
const val ONE_DAY_MILLIS = 86400000

const val BLOCK_PREFIX = "b_"
internal fun File.blockFile(entity: AbpEntity): File = File(this, BLOCK_PREFIX + entity.entityId)
const val ENTRY_PREFIX = "e_"
internal fun File.entryFile(entity: AbpEntity) = File(this, ENTRY_PREFIX + entity.entityId)
const val FILTER_PREFIX = "Filter_"
internal fun File.textFile(entity: AbpEntity): File {
    // Falls back to a name taken from the url when the entity has no title
    val name = if (!entity.title.isNullOrEmpty()) entity.title else entity.url.substringAfterLast("/")
    // Appending entityId keeps names distinct when two entities share a title or url tail.
    return File(this, "${name}_${entity.entityId}.txt")
}
const val WEBPAGE_PREFIX = "wp_"
internal fun File.webpageFile(entity: AbpEntity) = File(this, WEBPAGE_PREFIX + entity.entityId)
const val WEB_PREFIX = "w_"
internal fun File.webFile(entity: AbpEntity) = File(this, WEB_PREFIX + entity.entityId)
fun AbpEntity.isExpired(): Boolean {
    val epoch = System.currentTimeMillis() - lastLocalUpdate
    // Example: expires 6 gives 6 × 3,600,000 = 21,600,000 ms, and expires 0 falls back to
    // 86,400,000 ms.
    val timeUnit: Long = if (expires > 0) {
        (expires * ONE_HOUR_MILLIS.toLong())
    } else {
        ONE_DAY_MILLIS.toLong()
    }
    return epoch >= timeUnit
}
/**
 * Returns true at the first stale entity and false for an empty list. The inline check applies the
 * same rule against one clock reading taken before the loop.
 */
fun List<AbpEntity>.anyIsExpired(): Boolean {
    val now = System.currentTimeMillis()
    forEach {
        if (it.isExpired()) return true
        val timeUnit: Long = if (it.expires > 0) {
            (it.expires * ONE_HOUR_MILLIS.toLong())
        } else {
            ONE_DAY_MILLIS.toLong()
        }
        if (now - it.lastLocalUpdate >= timeUnit) return true
    }
    return false
}
