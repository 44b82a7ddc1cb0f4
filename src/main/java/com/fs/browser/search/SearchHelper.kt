package com.fs.browser.search

/** A search helper the tab screen may hold while it shows; dropped with the screen. */
interface SearchHelper
