/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.quatelin.libvip;

@SuppressWarnings("unused")
public final class VipPlaceholder {
}
