/*
 * Event object carrying a mutable integer type code that defaults to zero.
 */
package com.fs.controler.bean

class EditFileEvent(var type: Int = 0)
