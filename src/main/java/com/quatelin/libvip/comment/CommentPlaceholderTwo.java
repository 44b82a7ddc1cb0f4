/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.quatelin.libvip.comment;

@SuppressWarnings("unused")
public final class CommentPlaceholderTwo {
}
