package com.fs.room.entry;

import androidx.room.Entity;

/**
 * 【标签】无痕标签数据表。
 */
@Entity(
        tableName = "browser_label_incognito"//表名
)
public final class IncognitoLabel extends Label {

}
