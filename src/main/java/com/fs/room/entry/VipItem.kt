/*
 * Stores a purchase in the Room table vip, keyed by its orderId string, holding the purchase token
 * and product id, and is Serializable.
 */
package com.fs.room.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "vip")
class VipItem : Serializable {

    @PrimaryKey
    var orderId: String = ""

    @ColumnInfo(defaultValue = "")
    var purchaseToken: String = ""

    @ColumnInfo(defaultValue = "")
    var productId: String = ""


}
