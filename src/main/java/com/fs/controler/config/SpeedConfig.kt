/*
 * Holds three speed factors: 1.0, 1.5 and 2.0.
 */
package com.fs.controler.config

object SpeedConfig {
    const val SPEED_10: Float = 1.0f
    const val SPEED_15: Float = 1.5f
    const val SPEED_20: Float = 2.0f
}
