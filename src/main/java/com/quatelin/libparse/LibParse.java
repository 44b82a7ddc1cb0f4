/*
 * Declares an empty final class in the parse library package, with no fields or methods.
 */
package com.quatelin.libparse;

public final class LibParse {

}
