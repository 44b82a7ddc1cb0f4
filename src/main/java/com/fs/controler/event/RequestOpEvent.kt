/*
 * Event data with one flag saying whether something is shown.
 */
package com.fs.controler.event

data class RequestOpEvent(var isShow: Boolean)
