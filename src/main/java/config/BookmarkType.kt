/*
 * Holds a single string constant naming the root bookmark folder.
 */
package config

/**
 * Bookmark folder constants: the uuid that stands for the top level (the parent of every
 * top-level bookmark and folder).
 */
object BookmarkType {
    const val TYPE_ROOT = "0"
}
