/*
 * Holds a mutable, nullable list of FileManageItem entries, null until assigned.
 */
package app.bean

import com.quatelin.libbase.bean.FileManageItem

data class FileManageBean(var list:MutableList<FileManageItem>?)
