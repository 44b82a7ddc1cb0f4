// Stand-in for HwTxtReader (com.bifan.txtreaderlib, not served): callbacks of TxtReaderView.loadTxtFile.
package com.bifan.txtreaderlib.interfaces

import com.bifan.txtreaderlib.bean.TxtMsg

interface ILoadListener {
    fun onSuccess()
    fun onFail(txtMsg: TxtMsg?)
    fun onMessage(message: String?)
}
