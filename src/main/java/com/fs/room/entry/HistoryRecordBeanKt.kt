package com.fs.room.entry

fun Label.asHistoryRecordBean(): HistoryRecordBean {
    val alterationBean = HistoryRecordBean()
    alterationBean.title = this.title
    alterationBean.url = this.url
    alterationBean.timestamp = this.refreshTime
    alterationBean.websiteImg = this.iconUrl
    // labelId holds the label's position, which is browser_label's primary key.
    alterationBean.labelId = this.position
    return alterationBean
}
