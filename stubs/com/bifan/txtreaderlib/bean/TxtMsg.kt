// Stand-in for HwTxtReader (com.bifan.txtreaderlib, not served): why loading a text file failed.
package com.bifan.txtreaderlib.bean

class TxtMsg(val message: String) {
    override fun toString() = message
}
