/*
 * Carries no data, so the event's type alone is the message.
 */
package com.fs.browser.event

class GoBackEvent {
}
