/*
 * Holds a mileage value and its unit as mutable strings.
 */
package com.fs.base_lib.utils

data class MileageBean(var mileage: String, var unit:String)
