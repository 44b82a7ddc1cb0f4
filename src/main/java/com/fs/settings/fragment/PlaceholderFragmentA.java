/*
 * Declares a final class with no members of its own, so it holds no state.
 */
package com.fs.settings.fragment;

public final class PlaceholderFragmentA {}
