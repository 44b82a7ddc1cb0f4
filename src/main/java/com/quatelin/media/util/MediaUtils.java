/*
 * Final class with an empty body, so it exposes no fields or methods.
 */
package com.quatelin.media.util;

public final class MediaUtils {

}
