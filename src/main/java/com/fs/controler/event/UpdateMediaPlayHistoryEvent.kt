package com.fs.controler.event

/**
 * 更新媒体播放历史事件
 */
 object UpdateMediaPlayHistoryEvent:MediaEvent()
