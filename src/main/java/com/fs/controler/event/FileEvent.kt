/*
 * Abstract supertype of the delete, new-file and rename-image events.
 */
package com.fs.controler.event

abstract class FileEvent
