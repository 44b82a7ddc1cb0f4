/*
 * Minimal test screen on BaseActivity. Its layout comes from a view binding inflated lazily on
 * first access, and its test button is given an empty click handler.
 */
package com.fs.xdm.ui.test

import android.os.Bundle
import android.view.View
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.utils.ext.setClick
import com.fs.xdm.databinding.ActivityTestBinding

class TestActivity : BaseActivity() {

    private val viewBindLazy by lazy {
        ActivityTestBinding.inflate(layoutInflater)
    }

    val viewBind: ActivityTestBinding get() = viewBindLazy

    override fun initIntent() {
        viewBind.btnTest.setClick {

        }
    }

    override fun initViewBinding(): View {
        return viewBind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
