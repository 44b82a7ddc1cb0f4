package com.fs.browser.constants

const val FILE = "file://"
