package events

import android.graphics.Point

/**
 * Posted when a sniffed resource was handed to a download or a cloud save: the screen point it
 * leaves from (null when the sniff button is hidden), where the browser page starts the dot that
 * flies to the transfer icon.
 */
class SnifferPositionEvent(val startPoint: Point?)
