package com.quatelin.libbase.snack

import android.app.Activity
import android.content.Context

import app.common.ext.AppGlobals

object CommendBellSnack {

    fun show(
        context: Context?, msg: String, operaStr: String, listener: CommendBellView.OperaListener?=null
    ) {
        // Nothing is shown while the transfer page is in front (it sets vipEnabled), and the text
        // and listener set earlier stay as they were.
        if (AppGlobals.vipEnabled)return
        CommendBellFloat
            .setMessageText(msg)
            .setOperaText(operaStr)
            .setOperaListener(listener)
            .attachTo(context as? Activity)
    }

}
