/*
 * Pairs paging details with the ShareData items of one page of shares.
 */
package com.quatelin.libhttp.bean

data class MyShareList(
    val page: MySharePage,
    val list: List<ShareData>
)
