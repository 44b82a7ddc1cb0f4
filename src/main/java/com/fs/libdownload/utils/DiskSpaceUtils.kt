/*
 * Tracks low disk space in two places. One is an in-memory flag that refEnough refreshes and that
 * starts as true in each new process. The other is a persisted list of file names stored under the
 * "enough" key in CacheUtils.fsCache. setEnough(String) and clearEnough(String) each decode, edit
 * and re-encode that whole record.
 */
package com.fs.libdownload.utils

import com.fs.base_lib.utils.CacheUtils
import com.fs.base_lib.utils.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.EnoughBean

class DiskSpaceUtils {
    companion object {
        private var enough: Boolean = true
        fun setEnough(isSpaceEnough: Boolean) {
            enough = isSpaceEnough
        }

        fun isEnough(): Boolean {
            return enough
        }

        /**
         * Recomputes the flag from FileUtils.spaceEnough with a fixed threshold. When isClear is
         * set and space is now sufficient, the persisted name list is replaced by an empty
         * EnoughBean.
         */
        fun refEnough(isClear: Boolean = false): Boolean {
            setEnough(FileUtils.spaceEnough(105906176L))
            if (isEnough() && isClear) {
                //如果空间够了，清空记录的文件名
                clearEnough()
            }
            return isEnough()
        }

        fun setEnough(fileName: String) {
            val enoughBean =
                CacheUtils.fsCache.decodeParcelable("enough", EnoughBean::class.java, EnoughBean())
            // A name already in the list is not added again.
            if ((enoughBean?.list == null) || (enoughBean.list?.contains(fileName) == false)) {
                enoughBean?.list?.add(fileName)
            }
            LogUtils.eTag("磁盘空间", "添加之后" + GsonUtils.toJson(enoughBean))
            CacheUtils.fsCache.encode("enough", enoughBean)
        }

        fun clearEnough() {
            CacheUtils.fsCache.encode("enough", EnoughBean())
        }
        fun clearEnough(fileName: String) {
            val enoughBean =
                CacheUtils.fsCache.decodeParcelable("enough", EnoughBean::class.java, EnoughBean())
            if (enoughBean?.list?.contains(fileName) == true) {
                enoughBean.list?.remove(fileName)
            }
            LogUtils.eTag("磁盘空间", "清除之后" + GsonUtils.toJson(enoughBean))
            CacheUtils.fsCache.encode("enough", enoughBean)
        }
        fun getEnough(): ArrayList<String> {
            // Returns an empty list when nothing is stored or the stored record has no list.
            return CacheUtils.fsCache.decodeParcelable("enough", EnoughBean::class.java)?.list?: arrayListOf()
        }
    }
}
