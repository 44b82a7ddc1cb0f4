/*
 * Orders RemoteBookMarkBean by localCreateTime descending, newest first, because o2 is compared
 * against o1.
 */
package com.fennevik.browser.history.manager

import com.quatelin.libhttp.bean.RemoteBookMarkBean

class LocalCreateTimeComparator : Comparator<RemoteBookMarkBean> {
    override fun compare(o1: RemoteBookMarkBean, o2: RemoteBookMarkBean): Int {
        return o2.localCreateTime.compareTo(o1.localCreateTime)
    }
}
