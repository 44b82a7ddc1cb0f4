/*
 * Common abstract base for share events; it declares no members.
 */
package com.fs.controler.event

abstract class ShareEvent
