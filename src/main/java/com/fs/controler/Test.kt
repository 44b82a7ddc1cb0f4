/*
 * Singleton object exposing a no-argument test function with an empty body.
 */
package com.fs.controler

object Test {
    fun test() {
    }
}
