package com.fs.room.entry

fun Label.asHistoryRecordBean(): HistoryRecordBean {
    val alterationBean = HistoryRecordBean()
    alterationBean.title = this.title
    alterationBean.url = this.url
    alterationBean.timestamp = this.refreshTime
    alterationBean.websiteImg = this.iconUrl
    // labelID holds the label's position, which is browser_label's primary key.
    alterationBean.labelID = this.position
    return alterationBean
}
