package com.fs.browser.tab

/** What the tab screen shows: the start page, the search input, or a web page. */
enum class PageStatus {
    Start,
    Search,
    Browser,
}
