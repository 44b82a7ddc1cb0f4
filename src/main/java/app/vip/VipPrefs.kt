/*
 * Keeps app-wide subscription, ad and purchase-prompt settings in a private SharedPreferences file
 * as delegated properties, so every read and write goes straight to storage. Membership status and
 * expiry text come instead from the user info held by OkPreferences.
 */
package app.vip

import app.preference.OkPreferences
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.preference.booleanPref
import app.preference.intPref
import app.preference.stringPref
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libvip.comment.DateFormatter

object VipPrefs {

     /**
      * Built when VipPrefs is first touched, so BaseApplication.instance must already exist by
      * then.
      */
     @SuppressLint("WrongConstant")
     val prefs: SharedPreferences = BaseApplication.instance.getSharedPreferences(
          "parse_preferences",
          Context.MODE_PRIVATE
     )

     /**
      * The key strings are the stored names, so changing one leaves previously saved values
      * unread.
      */
     private val subscribeOtidDelegate = prefs.stringPref("subscribe_otid", "")
     var subscribeOtid by subscribeOtidDelegate


     private val orderIdDelegate = prefs.stringPref("orderId", "")
     var orderId by orderIdDelegate

     private val onceVipDelegate = prefs.booleanPref("onceVip", false)
     var onceVip: Boolean by onceVipDelegate

     // 是否开启广告
     private val adOpenDelegate = prefs.booleanPref("isAdOpen", true)
     var isAdOpen: Boolean by adOpenDelegate

     // 展示商品配置
     private val productInfoDelegate = prefs.stringPref("productInfo", "")
     var productInfo: String? by productInfoDelegate

     // 用于展示会员弹窗的下载次数
     private val downloadCountForShowVipDelegate = prefs.intPref("downloadCountForShowVip", 0)
     var downloadCountForShowVip:Int by downloadCountForShowVipDelegate


     fun getVipExpiryTime(): String {
          val userInfo = OkPreferences.getUserInfo()
          val expiryTime = userInfo?.userIdentity?.vipExpiryTime
          return DateFormatter.formatDate(expiryTime)
     }
     fun isVip(): Boolean {
          val userInfo = OkPreferences.getUserInfo()
          // Gives false when no user info or identity is stored; only identityType 2 counts.
          return userInfo?.userIdentity?.identityType == 2
     }

}
