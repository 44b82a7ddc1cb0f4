/*
 * Declares an empty final class with no fields or methods.
 */
package com.quatelin.cloud.search;

public final class SearchSupport {}
