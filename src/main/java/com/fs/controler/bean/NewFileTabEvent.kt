package com.fs.controler.bean

/**新建文件夹tab事件 返回事件*/
class NewFileTabEvent(var file: Any, var editType: Int)
