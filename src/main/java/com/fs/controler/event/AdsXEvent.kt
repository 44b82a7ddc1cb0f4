/*
 * Payload-free advertisement event, posted as one shared instance by EventPost.showXAds.
 */
package com.fs.controler.event

object AdsXEvent : AdsEvent()
