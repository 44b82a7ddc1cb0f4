/*
 * Declares an empty final class; it keeps no state and defines no behaviour.
 */
package com.fs.settings.fragment;

public final class PlaceholderFragmentB {}
