/*
 * Reads and writes the ad blocker's on-disk rule files. save runs once per list and sorts each
 * trimmed line into four files: element hiding rules, block rules, exception rules, and page-level
 * exceptions. At load time, loadFilters and getCssRules read those files back for every enabled
 * entity and parse them again. The two halves share only the file layout under dir, so whatever
 * save writes is exactly what the loaders read.
 */
package jp.syvozo.yuzubrowser.adblock.core

import adblock.abp.blockFile
import adblock.abp.entryFile
import adblock.abp.webFile
import adblock.abp.webpageFile
import app.adblock.AbpEntity
import app.adblock2.AdFilter
import cssrules.CssRule
import userfilter.UserManager
import java.io.File

/**
 * Reads the rule files of the enabled lists in [dir]. A list's text is split once, when it is
 * saved, into "b_<id>" (block rules), "w_<id>" (exception rules), "wp_<id>" (pages without element
 * hiding or without blocking) and "e_<id>" (element hiding rules).
 */
class AbpLoader(private val dir: File, private val entities: List<AbpEntity>) {

    /** The filters of every enabled list's file that starts with [prefix]. */
    fun loadFilters(prefix: String): List<AdFilter> {
        // One UserManager serves every line of every list in this call.
        val manager = UserManager()
        return entities.filter { it.enabled }.flatMap { entity ->
            val source = entity.title ?: entity.url
            lines(File(dir, prefix + entity.entityId)).mapNotNull { manager.find(it, source) }
        }
    }

    fun getCssRules(): List<CssRule> = entities.filter { it.enabled }.flatMap { entity ->
        lines(dir.entryFile(entity)).mapNotNull { CssRule.parse(it) }
    }

    /**
     * A list that has never been saved has no file, so it adds no rules instead of throwing.
     */
    private fun lines(file: File): List<String> = if (file.exists()) file.readLines() else emptyList()

    companion object {
        /** Splits the list text [lines] of [entity] into its rule files in [dir]. */
        fun save(dir: File, entity: AbpEntity, lines: List<String>) {
            val block = ArrayList<String>()
            val white = ArrayList<String>()
            val pages = ArrayList<String>()
            val css = ArrayList<String>()
            val manager = UserManager()
            for (raw in lines) {
                val line = raw.trim()
                // Element hiding lines never reach the request filters; they are kept only if
                // CssRule.parse accepts them.
                if (line.contains("##") || line.contains("#@#")) {
                    if (CssRule.parse(line) != null) css.add(line)
                    continue
                }
                // Lines that find cannot parse, such as comments, are dropped.
                val filter = manager.find(line) ?: continue
                if (!filter.isWhitelist) {
                    block.add(line)
                    continue
                }
                // One exception can go to both files. "$document" (256) goes to pages, and 256 is
                // still set after the elemhide and generichide bits are cleared, so it goes to
                // white as well. "$elemhide" alone (512) goes to pages only.
                val pageTypes = ContentRequest.TYPE_DOCUMENT or ContentRequest.TYPE_ELEMHIDE or ContentRequest.TYPE_GENERICHIDE
                if (filter.contentType and pageTypes != 0) pages.add(line)
                if (filter.contentType and ContentRequest.TYPE_ELEMHIDE.inv() and ContentRequest.TYPE_GENERICHIDE.inv() != 0) white.add(line)
            }
            // writeText replaces the old files, and an empty group writes an empty file, so rules
            // removed from the list disappear.
            dir.blockFile(entity).writeText(block.joinToString("\n"))
            dir.webFile(entity).writeText(white.joinToString("\n"))
            dir.webpageFile(entity).writeText(pages.joinToString("\n"))
            dir.entryFile(entity).writeText(css.joinToString("\n"))
        }
    }
}
