/*
 * Holds one guide entry: two int fields and a description string.
 */
package com.fs.room.bean

class GuideBean{
    var image:Int = 0
    var title:Int = 0
    var des:String = ""
}
