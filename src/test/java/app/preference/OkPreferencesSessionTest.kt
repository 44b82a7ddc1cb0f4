/*
 * Exercises OkPreferences' login and VIP state on the Robolectric application. Robolectric gives
 * each test fresh preferences, and the opening false assertions rely on that.
 */
package app.preference

import com.blankj.utilcode.util.GsonUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OkPreferencesSessionTest {

    /**
     * Only identity_type changes between users. vip_expiry_time is always 0.
     */
    private fun user(identityType: Int): UserInfoBean = GsonUtils.fromJson(
        """{"user_id":7,"nick_name":"ann","user_identity":{"identity_type":$identityType,"vip_expiry_time":0}}""",
        UserInfoBean::class.java
    )

    @Test
    fun loginIsKeptUntilSignOut() {
        assertFalse(OkPreferences.isLogin())
        OkPreferences.saveLoginInfo("token-1", 7)
        assertTrue(OkPreferences.isLogin())
        assertEquals(7, OkPreferences.userId)

        OkPreferences.saveUserInfo(user(1))
        // Clearing the user also clears the login, resets userId to -1 and removes the stored
        // user.
        OkPreferences.clearUserInfo()
        assertFalse(OkPreferences.isLogin())
        assertEquals(-1, OkPreferences.userId)
        assertEquals(null, OkPreferences.getUserInfo())
    }

    @Test
    fun vipOnlyWithAStoredPaidIdentity() {
        assertFalse(OkPreferences.isVip())
        OkPreferences.saveUserInfo(user(1))
        // A stored user with identity type 1 is not VIP.
        assertFalse(OkPreferences.isVip())
        OkPreferences.saveUserInfo(user(2))
        // Type 2 counts as VIP even though vip_expiry_time is 0.
        assertTrue(OkPreferences.isVip())
    }
}
