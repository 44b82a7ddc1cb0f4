/*
 * Reads the Scanner to its end and builds one AdBlock for each kept line. The scanner is not
 * closed here, so the caller still owns it.
 */
package userfilter

import jp.syvozo.yuzubrowser.adblock.repository.original.AdBlock
import java.util.Scanner

/** Reads a rule list, one rule a line. */
object AdBlockParser {

    /**
     * The rules of [scanner] in order; blank lines are skipped, and "!" comment lines too unless
     * [withComments].
     */
    fun parse(scanner: Scanner, withComments: Boolean): List<AdBlock> {
        val blocks = ArrayList<AdBlock>()
        while (scanner.hasNextLine()) {
            // Lines are trimmed before the checks, so a whitespace-only line counts as blank and
            // an indented "!" line still counts as a comment.
            val line = scanner.nextLine().trim()
            if (line.isEmpty() || (!withComments && line.startsWith("!"))) continue
            // The trimmed text is what is stored, so no rule keeps leading or trailing whitespace.
            blocks.add(AdBlock(line))
        }
        return blocks
    }
}
