/*
 * Wraps FragmentBrowserBinding.inflate as a three-argument function object, so the browser layout
 * binding can be passed wherever such an inflater function is expected.
 */
package com.fs.xdm.browser.tab

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fs.xdm.databinding.FragmentBrowserBinding

private object BrowserBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentBrowserBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentBrowserBinding {
        return FragmentBrowserBinding.inflate(inflater, container, attach)
    }
}
