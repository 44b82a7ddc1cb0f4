/*
 * Declares a final class with no fields or methods, so no subclass can extend it.
 */
package com.fs.settings.fragment;

public final class PlaceholderFragmentC {}
