package com.fs.controler.bean

/**
 * 权限申请事件
 * */
data class PermissionsDialogEvent(var permissionsRequest: Boolean)
