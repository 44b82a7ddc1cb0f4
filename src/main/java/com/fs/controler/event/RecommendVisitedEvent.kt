/*
 * An event that carries an integer status and is a RecommendEvent subtype; status defaults to
 * zero.
 */
package com.fs.controler.event

data class RecommendVisitedEvent(var status:Int = 0):RecommendEvent()
