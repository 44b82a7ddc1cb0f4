/*
 * Collects a flow into the supplied list: each emitted value is cast to XdmDownLoadBean and
 * appended, and a value of any other type throws ClassCastException.
 */
package com.fs.libdownload

import com.fs.room.entry.XdmDownLoadBean
import kotlinx.coroutines.flow.FlowCollector

class BeanListCollectorA<T>(
    val list: ArrayList<XdmDownLoadBean>,
) : FlowCollector<T> {
    suspend fun addBean(bean: XdmDownLoadBean) {
        list.add(bean)
    }

    override suspend fun emit(value: T) = addBean(value as XdmDownLoadBean)
}
