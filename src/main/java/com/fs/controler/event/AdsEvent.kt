/*
 * Abstract base for advertisement events posted on the EventBus.
 */
package com.fs.controler.event

abstract class AdsEvent
