/*
 * Abstract supertype of recommend events such as RecommendADDEvent.
 */
package com.fs.controler.event

abstract class RecommendEvent
