/*
 * Runs the app's network calls through OkRepository against a local BackendServer, whose URL is
 * set in a system property before each test and cleared after it. Each test signs in through
 * signIn, which stores the returned token and user id in OkPreferences; that stored state is what
 * makes later OkRepository calls act as that user. The ok helper turns any non-success ApiResponse
 * into a failed assertion and unwraps the body. Tests also change the backend directly through
 * server.backend (disabled, VIP, clock skew) to steer the answers the repository sees.
 */
package com.quatelin.libhttp.api

import app.preference.OkPreferences
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.bean.ApiDisabledResponse
import com.quatelin.libhttp.bean.ApiFailedResponse
import com.quatelin.libhttp.bean.ApiLoginResponse
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.LoginBean
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libhttp.http.dispatchResponse
import com.quatelin.libhttp.util.AesUtil
import com.quatelin.libhttp.util.UnixTimeUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's requests, through OkRepository as the screens call it, against the backend stand-in
 * on 127.0.0.1 (the system property backend.url points every base URL at it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OkRepositoryBackendTest {

    /**
     * Created fresh for every test, so no backend data carries from one test to the next.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // The server must be started before the property is set, because server.url is only read
        // from the started server.
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        // Teardown undoes all three pieces of shared state: the server, the base-URL property and
        // the stored login in OkPreferences.
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    /**
     * The cast to T is unchecked, so a wrong type argument fails only where the caller first uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ok(response: ApiResponse<T>): T {
        // The message embeds the actual response, so a failure shows which ApiResponse subtype
        // came back.
        assertTrue("expected success, got $response", response is ApiSuccessResponse)
        return (response as ApiSuccessResponse).response as T
    }

    /**
     * Signing in again with the same thirdToken returns the same user; a new thirdToken gives a
     * new user, which is how the sharing test switches between owner and visitor.
     */
    private fun signIn(thirdToken: String = "google-token"): LoginBean = runBlocking {
        val login = ok(OkRepository.postLogin(thirdToken))
        // Both fields are saved so that later calls are sent as this user; the non-null assertions
        // make a login response without them fail here.
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        login
    }

    @Test
    fun loginGivesATokenThatLaterRequestsCarry() {
        val first = signIn("google-a")
        // The first login for a third-party token reports isNew 1, and the second login with the
        // same token reports 0.
        assertEquals(1, first.isNew)
        val info = runBlocking { ok(OkRepository.postUserInfo()) }
        assertEquals(first.userId, info.userId)
        assertEquals(0, signIn("google-a").isNew)
    }

    @Test
    fun expiredAndDisabledAccountsAreToldApart() = runBlocking {
        val login = signIn()
        server.backend.setDisabled(login.userId!!, true)
        // A disabled account surfaces as its own ApiDisabledResponse type, not as a generic
        // failure.
        assertTrue(OkRepository.postUserInfo() is ApiDisabledResponse)
        server.backend.setDisabled(login.userId!!, false)
        // After logout the stored token is no longer accepted, and the backend answers with an
        // ApiLoginResponse carrying code 2000 rather than a disabled response.
        ok(OkRepository.postLogOut())
        val expired = OkRepository.postUserInfo()
        assertTrue(expired is ApiLoginResponse && expired.code == 2000)
    }

    /** Asks the time service with the server clock [skew] ahead and waits for the offset to follow. */
    private fun correctClockBy(skew: Long): Long {
        server.backend.clockSkewMillis = skew
        // The request runs asynchronously, so the loop below polls for up to 5 s until the offset
        // lands within 100 000 ms of the skew. For a skew of 3 600 000 that is exactly the 3 500
        // 000..3 700 000 window the test asserts.
        UnixTimeUtil.requestUnixTime()
        val deadline = System.currentTimeMillis() + 5000
        while (Math.abs(UnixTimeUtil.getUnixTime() - System.currentTimeMillis() - skew) > 100_000 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return UnixTimeUtil.getUnixTime() - System.currentTimeMillis()
    }

    @Test
    fun serverTimeCorrectsTheDeviceClock() {
        try {
            // One hour ahead, with 100 s of tolerance on either side.
            assertTrue(correctClockBy(3_600_000) in 3_500_000..3_700_000)
        } finally {
            correctClockBy(0) // the offset is process-wide: later tests get the device clock back
        }
    }

    @Test
    fun cloudFolderIsCreatedListedRenamedAndDeleted() = runBlocking {
        signIn()
        val folder = ok(OkRepository.createFolder("Movies", null))
        val duplicate = OkRepository.createFolder("Movies", null)
        // Creating a second folder with the same name at the same level fails with code 3002.
        assertEquals(3002, (duplicate as ApiFailedResponse).code)
        ok(OkRepository.renameFile("Films", folder.id))
        // The folder is listed under its new name, so a rename keeps the same id.
        val listed = ok(OkRepository.cloudList(1, 20)).list!!
        assertEquals(listOf("Films"), listed.map { it.name })
        ok(OkRepository.deleteCloudFile(listOf(folder.id)))
        // A sync from time 0 reports the deleted folder in deleteList, and the normal listing no
        // longer shows it.
        val sync = ok(OkRepository.syncCloudFile(0, 0, 100))
        assertEquals(listOf(folder.id), sync.deleteList.map { it.id })
        assertTrue(ok(OkRepository.cloudList(1, 20)).list!!.isEmpty())
    }

    @Test
    fun feedbackIsSignedAndStored() = runBlocking {
        // No sign-in is needed. The backend keeps exactly one stored entry, and single() would
        // throw if there were none or more than one.
        ok(OkRepository.feedback("the player stutters", "ann@example.org"))
        val stored = server.backend.feedback.single()
        assertEquals("the player stutters", stored.get("content").asString)
        assertEquals("ann@example.org", stored.get("email").asString)
    }

    @Test
    fun vipStaysUnpaidUnlessTheTestSetsIt() = runBlocking {
        val login = signIn()
        // A new user starts at identityType 1. A purchase check for an order the backend does not
        // know fails, and only setting VIP on the backend moves the user to 2.
        assertEquals(1, ok(OkRepository.postUserInfo()).userIdentity!!.identityType)
        assertTrue(OkRepository.checkGoogleOrderStatus("order-1", "vip_month", "purchase") is ApiFailedResponse)
        server.backend.setVip(login.userId!!, true)
        assertEquals(2, ok(OkRepository.postUserInfo()).userIdentity!!.identityType)
    }

    @Test
    fun userConfigCredentialsDecryptWithTheAppKey() = runBlocking {
        val login = signIn()
        val credentials = ok(OkRepository.getUserConfig()).credentials!!
        // The decrypted text is JSON whose policy_id is the signed-in user's id.
        val decrypted = AesUtil.decrypt(credentials, "YOUR_CREDENTIALS_KEY")!!
        assertEquals(login.userId.toString(), JSONObject(decrypted).getString("policy_id"))
        // CBC has no integrity check: about 1 in 256 wrong keys still pass the padding and give
        // garbage, so a wrong key is only sure not to give the policy back.
        assertNotEquals(decrypted, AesUtil.decrypt(credentials, "ANOTHER_KEY_1234"))
    }

    @Test
    fun privateShareNeedsItsExtractCodeAndEndsWhenCancelled() = runBlocking {
        signIn("owner")
        val folder = ok(OkRepository.createFolder("Trip", null))
        // The first two arguments (2 and 7) create a share that, as the test then shows, needs its
        // extract code; getShareInfo reports status 1 for it.
        val shareUrl = ok(OkRepository.createShare(2, 7, listOf(folder.id)))
        val info = ok(OkRepository.getShareInfo(shareUrl.shareUrl))
        assertEquals(1, info.status)
        signIn("visitor")
        // A wrong extract code gives 7005; the right one returns the shared folder's contents.
        assertEquals(7005, (OkRepository.getShareDetail(info.id, "????", 0) as ApiFailedResponse).code)
        val detail = ok(OkRepository.getShareDetail(info.id, shareUrl.extractCode, 0))
        assertEquals(listOf("Trip"), detail.shareFileList.map { it.name })
        signIn("owner")
        ok(OkRepository.cancelShare(listOf(info.id)))
        // Only the owner can cancel the share, so the test signs in as owner again; after
        // cancelling, looking up the share URL fails with 7001.
        assertEquals(7001, (OkRepository.getShareInfo(shareUrl.shareUrl) as ApiFailedResponse).code)
    }

    @Test
    fun bookmarksSyncUpAndComeBackWithRecordIds() = runBlocking {
        signIn()
        // A single top-level bookmark: parent_uuid is empty, and is_folder is 2, which the test
        // uses for a plain link.
        val bookmark = JsonObject().apply {
            addProperty("uuid", "b-1"); addProperty("parent_uuid", ""); addProperty("name", "News")
            addProperty("url", "https://news.example/"); addProperty("is_folder", 2); addProperty("sort_index", 0)
            addProperty("local_create_time", 1L); addProperty("local_update_time", 1L)
        }
        // The backend echoes each uploaded uuid with the record id it assigned.
        val records = ok(OkRepository.syncBookMarkRecord(JsonArray().apply { add(bookmark) })).records
        assertEquals("b-1", records.single().uuid)
        val pulled = ok(OkRepository.getBookMarkRecord(0, 0))
        assertEquals(listOf(records.single().recordId), pulled.list.map { it.recordId })
        ok(OkRepository.deleteBookMarkRecord(listOf(records.single().recordId)))
        // Passing back the last update time and last record id as a cursor returns only later
        // changes, here the deletion in deleteList.
        val after = ok(OkRepository.getBookMarkRecord(pulled.lastUpdateTime, pulled.lastRecordId))
        assertEquals(listOf(records.single().recordId), after.deleteList.map { it.recordId })
    }

    @Test
    fun offlineDownloadIsFetchedByTheServerAndFiledInTheCloud() = runBlocking {
        signIn()
        // The server downloads from its own time-zone endpoint, so the resulting cloud file is
        // named after the last path segment, zone.
        val source = "${server.url}api/time/current/zone"
        val parsed = ok(OkRepository.parseResource(source, ""))
        ok(OkRepository.confirmDownload(parsed.resourceId!!, parsed.fileIndexes))
        val deadline = System.currentTimeMillis() + 5000
        var done = false
        // Offline fetching finishes asynchronously, so the task list is polled every 50 ms for up
        // to 5 s until one task is complete.
        while (!done && System.currentTimeMillis() < deadline) {
            done = ok(OkRepository.postOfflineList(1, 0, 20)).stats!!.completedNum == 1
            Thread.sleep(50)
        }
        assertTrue(done)
        val file = ok(OkRepository.cloudList(1, 20)).list!!.single()
        assertEquals("zone", file.name)
        // A nonzero size shows that the fetched content, not just a file entry, was stored.
        assertNotEquals(0L, file.totalSize)
    }

    @Test
    fun dispatchRunsTheMatchingCallbackThenComplete() = runBlocking {
        signIn()
        ok(OkRepository.createFolder("Docs", null))
        val calls = ArrayList<String>()
        // The duplicate name makes this call fail with 3002.
        OkRepository.createFolder("Docs", null).dispatchResponse {
            onSuccess { calls.add("success") }
            onFailure { code, _ -> calls.add("failure $code") }
            onComplete { calls.add("complete") }
        }
        // Only the failure callback runs, and onComplete runs after it; onSuccess is skipped.
        assertEquals(listOf("failure 3002", "complete"), calls)
    }
}
