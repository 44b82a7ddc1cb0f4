/*
 * Keeps all state in memory under one lock and answers the app's API, the older browser endpoints,
 * an S3-style object store and a Cognito-style identity service. Where it imitates S3 and Cognito,
 * it never checks request signatures, pool ids or login tokens. It also hands out credentials that
 * are not real AWS keys, so an upload that passes here says nothing about whether AWS would accept
 * it.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URI
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The state and the endpoints of the backend stand-in (see [BackendServer]). Replies use the
 * app's envelopes: {code, msg, data} with code 0 for the API, {code:"200", msg, data, time} for
 * the older browser endpoints, AES-CBC with the app's key for the ones it decrypts. Login codes:
 * 2000 no valid token, 2001 account deleted, 2002 account disabled. Everything starts empty;
 * [setVip], [addAccount], [setHomeContent] and the like are for a test's own setup. VIP answers
 * unpaid unless [setVip] says otherwise, and no order is ever confirmed as paid.
 */
class Backend(private val server: BackendServer) {

    private val gson = Gson()
    private val ids = AtomicInteger(1000)
    private fun nextId() = ids.incrementAndGet()
    private fun now() = System.currentTimeMillis() / 1000

    /** Milliseconds added to the real clock by the time service, for a test's own setup. */
    @Volatile var clockSkewMillis = 0L

    class User(val id: Int, var nick: String, val thirdToken: String? = null) {
        var vipExpiry = 0L
        var deleted = false
        var disabled = false
        var dlLocalSuccess = 0
        var device: JsonObject? = null
        val isVip get() = vipExpiry > System.currentTimeMillis() / 1000
    }

    class CloudFile(val id: Int, val userId: Int, var name: String, var parentId: Int, val isFolder: Boolean) {
        var size = 0L
        var mediaType = 0
        var downloadUrl = ""
        var thumbUrl = ""
        var sourcePage = ""
        var sourceLink = ""
        var duration = 0f
        var width = 0
        var height = 0
        var fileHash = ""
        var fileUdid = ""
        var createTime = System.currentTimeMillis() / 1000
        var updateTime = createTime
        var deleted = false
        var visible = true
    }

    class Share(val id: Int, val userId: Int, val code: String, val type: Int, val fileIds: List<Int>, val extractCode: String) {
        val createTime = System.currentTimeMillis() / 1000
        var expiryTime = 0L
        var cancelled = false
    }

    class OfflineTask(val id: Int, val userId: Int, val link: String, val page: String, val name: String, val folderId: Int) {
        val createTime = System.currentTimeMillis() / 1000
        var updateTime = createTime
        var downloadStatus = STATUS_WAITING
        var transferStatus = 1
        var totalSize = 0L
        var downloadSize = 0L
        var failType = 0
        var fileId: Int? = null
        var deleted = false
    }

    class Upload(val id: Int, val userId: Int, val fileId: Int) {
        var status = 0
        var completeTime: Long? = null
    }

    /** One kind of synced record (bookmarks, browser history, play history) of all users. */
    inner class RecordStore {
        private val records = LinkedHashMap<Int, JsonObject>()
        private val owners = HashMap<Int, Int>()
        private val deleted = HashMap<Int, Long>()

        fun sync(userId: Int, data: JsonArray): JsonArray {
            val result = JsonArray()
            for (element in data) {
                val item = element.asJsonObject.deepCopy()
                val uuid = item.str("uuid")
                val existing = item.intOrNull("record_id")?.takeIf { owners[it] == userId && it !in deleted }
                    ?: records.entries.firstOrNull { owners[it.key] == userId && it.key !in deleted && it.value.str("uuid") == uuid }?.key
                val recordId = existing ?: nextId()
                val merged = records[recordId] ?: JsonObject()
                item.entrySet().forEach { (k, v) -> merged.add(k, v) }
                merged.addProperty("record_id", recordId)
                merged.addProperty("update_time", System.currentTimeMillis())
                records[recordId] = merged
                owners[recordId] = userId
                result.add(obj("uuid" to uuid, "record_id" to recordId))
            }
            return result
        }

        fun update(userId: Int, recordId: Int, fields: JsonObject): Boolean {
            val record = records[recordId]?.takeIf { owners[recordId] == userId && recordId !in deleted } ?: return false
            fields.entrySet().filter { it.key != "record_id" }.forEach { (k, v) -> record.add(k, v) }
            record.addProperty("update_time", System.currentTimeMillis())
            return true
        }

        fun delete(userId: Int, recordIds: List<Int>) {
            recordIds.filter { owners[it] == userId }.forEach { deleted[it] = System.currentTimeMillis() }
        }

        fun live(userId: Int) = records.filter { owners[it.key] == userId && it.key !in deleted }.values.toList()

        fun deletedOf(userId: Int) = deleted.filter { owners[it.key] == userId }

        fun clear(userId: Int) {
            owners.filter { it.value == userId }.keys.forEach { records.remove(it); owners.remove(it); deleted.remove(it) }
        }
    }

    private val users = HashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val accounts = HashMap<String, Pair<String, Int>>()
    private val files = LinkedHashMap<Int, CloudFile>()
    private val shares = LinkedHashMap<Int, Share>()
    private val offline = LinkedHashMap<Int, OfflineTask>()
    private val parsed = HashMap<String, Pair<Int, List<String>>>()
    private val uploads = HashMap<Int, Upload>()
    private val playlists = HashMap<Int, MutableList<Int>>()
    private val subscriptions = HashMap<String, Int>()
    val bookmarks = RecordStore()
    val browserHistory = RecordStore()
    val playHistory = RecordStore()
    val feedback = ArrayList<JsonObject>()
    val events = ArrayList<JsonObject>()
    val shareReports = ArrayList<JsonObject>()
    /** The third-party drives' servers (Dropbox, OneDrive) the app's drive client is sent to. */
    val drives = Drives()
    private val homeContent = HashMap<String, JsonArray>()
    private val products = JsonArray()

    // ---- setup for a test's own calls ----

    @Synchronized fun setVip(userId: Int, vip: Boolean) {
        users[userId]?.vipExpiry = if (vip) now() + 30 * 86400 else 0
    }

    @Synchronized fun setDisabled(userId: Int, disabled: Boolean) {
        users[userId]?.disabled = disabled
    }

    @Synchronized fun addAccount(loginName: String, password: String): Int {
        val user = User(nextId(), loginName).also { users[it.id] = it }
        accounts[loginName] = password to user.id
        return user.id
    }

    /** Content of the browser home: "shortcuts", "hot_rank", "recommend", "navigate", "list". */
    @Synchronized fun setHomeContent(kind: String, items: JsonArray) {
        homeContent[kind] = items
    }

    @Synchronized fun addProduct(product: JsonObject) {
        products.add(product)
    }

    @Synchronized fun userIdOfToken(token: String): Int? = tokens[token]

    @Synchronized fun filesOf(userId: Int): List<CloudFile> = files.values.filter { it.userId == userId && !it.deleted && it.visible }

    @Synchronized fun offlineTasksOf(userId: Int): List<OfflineTask> = offline.values.filter { it.userId == userId && !it.deleted }

    fun userIdOf(request: BackendServer.Request): Int? = synchronized(this) {
        request.headers["x-token"]?.let { tokens[it] }?.takeIf { users[it]?.deleted == false }
    }

    // ---- dispatch ----

    fun handle(request: BackendServer.Request): BackendServer.Response {
        val path = request.path
        drives.handle(request)?.let { return it }
        // the older browser endpoints (TokenInterceptor sends x-tag); the ones under /api/ that the
        // app decrypts come back encrypted
        if (request.headers.containsKey("x-tag")) return legacy(request)
        if (path == "/api/time/current/zone") return json(timeNow())
        if (request.headers["x-amz-target"]?.startsWith("AWSCognitoIdentityService.") == true) return identity(request)
        if (path.startsWith("/user-")) return storage(request)
        if (path.startsWith("/files/")) {
            val content = path.removePrefix("/files/").substringBefore('/').toIntOrNull()?.let { contentOf(it) }
            return BackendServer.Response(if (content == null) 404 else 200, content ?: ByteArray(0), "application/octet-stream")
        }
        val handler = routes[path.trimEnd('/')] ?: return BackendServer.Response(404, "{}".toByteArray())
        val reply = synchronized(this) {
            if (path in open) handler(request, 0) else {
                val user = request.headers["x-token"]?.let { tokens[it] }?.let { users[it] }
                when {
                    user == null -> fail(2000, "login expired")
                    user.deleted -> fail(2001, "user deleted")
                    user.disabled -> fail(2002, "user disabled")
                    else -> handler(request, user.id)
                }
            }
        }
        return json(reply)
    }

    private val open = setOf("/guest_login", "/login", "/app/config", "/app/feedback", "/event/report", "/app/homepage",
        "/app/hot_rank_list", "/homeFast", "/index/getNavigateList", "/product/list", "/share/info", "/share/detail",
        "/share/report", "/community_activity/detail", "/app/launch")

    private val routes: Map<String, (BackendServer.Request, Int) -> JsonObject> = mapOf(
        // accounts
        "/guest_login" to { _, _ -> val u = newUser("guest"); ok(obj("user_id" to u.id, "token" to issueToken(u.id))) },
        "/login" to { r, _ -> login(r.json) },
        "/user/logout" to { r, _ -> tokens.remove(r.headers["x-token"]); ok(null) },
        "/user/deactivate" to { _, uid -> users[uid]?.deleted = true; ok(null) },
        "/user/info" to { _, uid -> ok(userInfo(users[uid]!!)) },
        "/user/config" to { _, uid -> ok(userConfig(users[uid]!!)) },
        "/user/update_config" to { _, uid -> ok(userConfig(users[uid]!!)) },
        "/user/sync_local_data" to { r, uid -> users[uid]!!.dlLocalSuccess = r.json.int("dl_local_success_num"); ok(null) },
        "/user_data/dl_local_success" to { _, uid -> users[uid]!!.dlLocalSuccess++; ok(null) },
        "/app/launch" to { r, _ -> r.headers["x-token"]?.let { tokens[it] }?.let { users[it]?.device = r.json }; ok(null) },
        "/app/config" to { _, _ -> ok(obj("shortcut_list" to obj("shortcut_list" to content("shortcuts")), "social_list" to JsonArray())) },
        "/app/feedback" to { r, _ -> signed(r.json, "content", "device_name", "device_sys") { feedback.add(r.json); ok(null) } },
        "/event/report" to { r, _ -> signed(r.json, *r.json.keySet().filter { it != "sign" }.toTypedArray()) { events.add(r.json); ok(null) } },
        "/app/homepage" to { _, _ -> ok(obj("shortcut_list" to content("shortcuts"))) },
        "/app/hot_rank_list" to { _, _ -> ok(obj("list" to content("hot_rank"))) },
        "/homeFast" to { _, _ -> ok(obj("list" to content("recommend"))) },
        "/index/getNavigateList" to { _, _ -> ok(obj("list" to content("navigate"))) },
        "/community_activity/detail" to { r, _ -> ok(obj("activity_id" to r.json.int("activity_id"))) },
        // VIP and payment: unpaid unless a test set VIP
        "/product/list" to { _, _ -> ok(obj("vip_products" to products)) },
        "/payment/check_allow_subscribe" to { r, uid -> checkAllowSubscribe(r.json.str("subscribe_otid"), uid) },
        "/payment/check_subscribe_history" to { _, uid -> ok(obj("check_res" to if (subscriptions.containsValue(uid)) 1 else 0)) },
        "/payment/check_google_order_status" to { _, _ -> fail(5001, "order not paid") },
        // cloud files
        "/file/list" to { r, uid -> listFiles(r.json, uid, foldersOnly = false) },
        "/file/folder/list" to { r, uid -> listFiles(r.json, uid, foldersOnly = true) },
        "/file/folder/create" to { r, uid -> createFolder(r.json, uid) },
        "/file/folder/info" to { r, uid -> folderInfo(r.json.int("folder_id"), uid) },
        "/file/folder/check_share" to { r, uid -> val id = r.json.int("folder_id"); ok(obj("folder_id" to id, "is_share" to shares.values.any { s -> s.userId == uid && s.live() && s.fileIds.any { f -> isInside(f, id) } })) },
        "/file/path" to { r, uid -> ok(obj("list" to path(r.json.int("file_id"), uid))) },
        "/file/move" to { r, uid -> moveFiles(r.json.ints("file_ids"), r.json.int("parent_id"), uid) },
        "/file/rename" to { r, uid -> rename(r.json.int("file_id"), r.json.str("file_name"), uid) },
        "/file/delete" to { r, uid -> r.json.ints("file_ids").mapNotNull { own(it, uid) }.forEach { delete(it) }; ok(null) },
        "/file/info" to { r, uid -> ok(obj("list" to JsonArray().also { a -> r.json.ints("file_ids").mapNotNull { own(it, uid) }.forEach { a.add(cloudInfo(it)) } })) },
        "/file/download" to { r, uid -> r.json.ints("file_ids").firstNotNullOfOrNull { own(it, uid) }?.let { ok(folderTree(it)) } ?: fail(3001, "file not found") },
        "/file/fetch_ids_by_media" to { r, uid -> ok(obj("file_ids" to fileIdsByMedia(r.json, uid))) },
        "/file/sync" to { r, uid -> syncFiles(r.json, uid) },
        // uploads
        "/upload/get_credentials" to { r, uid -> uploadCredentials(r.json, uid) },
        "/upload/info" to { r, uid -> ok(obj("list" to JsonArray().also { a -> r.json.ints("upload_ids").mapNotNull { uploads[it]?.takeIf { u -> u.userId == uid } }.forEach { u -> a.add(obj("upload_id" to u.id, "file_id" to u.fileId, "download_url" to files[u.fileId]?.downloadUrl)) } })) },
        "/upload/set_status" to { r, uid -> setUploadStatus(r.json, uid) },
        "/upload/backup_status" to { r, uid -> ok(obj("list" to JsonArray().also { a -> r.json.strs("file_udids").forEach { udid -> val f = files.values.firstOrNull { it.userId == uid && it.fileUdid == udid && !it.deleted }; a.add(obj("file_udid" to udid, "status" to if (f?.visible == true) 1 else 0, "file_id" to (f?.id ?: 0))) } })) },
        // offline downloads
        "/offline/parse_resource" to { r, uid -> parseResource(r.json.str("resource_url"), uid) },
        "/offline/confirm_download" to { r, uid -> confirmDownload(r.json, uid) },
        "/offline/batch_download" to { r, uid -> batchDownload(r.json, uid) },
        "/offline/download_list" to { r, uid -> offlineList(r.json, uid) },
        "/offline/download_info" to { r, uid -> ok(obj("list" to JsonArray().also { a -> r.json.ints("download_ids").mapNotNull { ownTask(it, uid) }.forEach { a.add(mediaInfo(it)) } })) },
        "/offline/delete_download" to { r, uid -> r.json.ints("download_ids").mapNotNull { ownTask(it, uid) }.forEach { t -> t.deleted = true; if (r.json.bool("need_delete_file")) t.fileId?.let { files[it] }?.let { delete(it) } }; ok(null) },
        "/offline/retry_download" to { r, uid -> r.json.ints("download_ids").mapNotNull { ownTask(it, uid) }.filter { it.downloadStatus == STATUS_FAILED }.forEach { startTask(it) }; ok(null) },
        "/offline/fetch_ids_by_media" to { r, uid -> ok(obj("download_ids" to offlineIds(r.json, uid))) },
        "/offline/transcode" to { r, uid -> own(r.json.int("file_id"), uid)?.let { ok(obj("file_id" to it.id, "download_url" to it.downloadUrl)) } ?: fail(3001, "file not found") },
        // shares
        "/my_share/create" to { r, uid -> createShare(r.json, uid) },
        "/my_share/list" to { r, uid -> myShares(r.json, uid) },
        "/my_share/cancel" to { r, uid -> r.json.ints("share_ids").mapNotNull { shares[it]?.takeIf { s -> s.userId == uid } }.forEach { it.cancelled = true }; ok(null) },
        "/my_share/update" to { r, uid -> shares[r.json.int("share_id")]?.takeIf { it.userId == uid }?.let { s -> s.expiryTime = expiry(r.json.int("day_num")); ok(obj("expiry_time" to s.expiryTime)) } ?: fail(7003, "share not found") },
        "/share/info" to { r, _ -> shareInfo(r.json.str("share_url")) },
        "/share/detail" to { r, _ -> shareDetail(r.json) },
        "/share/save_file" to { r, uid -> saveShareFiles(r.json, uid) },
        "/share/report" to { r, _ -> shareReports.add(r.json); ok(null) },
        // synced records
        "/bookmark/sync" to { r, uid -> ok(obj("records" to bookmarks.sync(uid, r.json.array("data")))) },
        "/bookmark/list" to { r, uid -> bookmarkList(r.json, uid) },
        "/bookmark/delete" to { r, uid -> bookmarks.delete(uid, r.json.ints("record_ids")); ok(null) },
        "/browser_history/sync" to { r, uid -> ok(obj("records" to browserHistory.sync(uid, r.json.array("data")))) },
        "/browser_history/list" to { r, uid -> historyList(browserHistory, r.json, uid, "visit_time") },
        "/browser_history/delete" to { r, uid -> browserHistory.delete(uid, r.json.ints("record_ids")); ok(null) },
        "/play_history/sync" to { r, uid -> ok(obj("records" to playHistory.sync(uid, r.json.array("data")))) },
        "/play_history/list" to { r, uid -> historyList(playHistory, r.json, uid, "visit_time") },
        "/play_history/update" to { r, uid -> if (playHistory.update(uid, r.json.int("record_id"), r.json)) ok(null) else fail(3001, "record not found") },
        "/play_history/delete" to { r, uid -> playHistory.delete(uid, r.json.ints("record_ids")); ok(null) },
        "/recent/playlist/create" to { r, uid -> val list = playlists.getOrPut(uid) { ArrayList() }; r.json.ints("file_ids").filter { own(it, uid) != null }.forEach { list.remove(it); list.add(0, it) }; ok(null) },
        "/recent/playlist/list" to { r, uid -> ok(obj("list" to JsonArray().also { a -> playlists[uid].orEmpty().mapNotNull { own(it, uid) }.filter { it.mediaType == r.json.int("media_type") }.forEach { a.add(obj("id" to it.id, "name" to it.name, "download_url" to it.downloadUrl, "total_size" to it.size, "update_time" to it.updateTime, "create_time" to it.createTime)) } })) },
        "/recent/playlist/delete" to { r, uid -> playlists[uid]?.removeAll(r.json.ints("file_ids").toSet()); ok(null) },
    )

    // ---- accounts ----

    private fun newUser(nick: String, thirdToken: String? = null) = User(nextId(), nick, thirdToken).also { users[it.id] = it }

    private fun issueToken(userId: Int) = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = userId }

    private fun login(body: JsonObject): JsonObject {
        val thirdToken = body.strOrNull("third_token")
        if (thirdToken != null) {
            if (thirdToken.isBlank()) return fail(1001, "third token missing")
            val existing = users.values.firstOrNull { it.thirdToken == thirdToken && !it.deleted }
            val user = existing ?: newUser("user", thirdToken)
            if (user.disabled) return fail(2002, "user disabled")
            return ok(obj("token" to issueToken(user.id), "user_id" to user.id, "is_new" to if (existing == null) 1 else 0))
        }
        val account = accounts[body.str("login_name")]
        if (account == null || account.first != body.str("password")) return fail(1002, "wrong account or password")
        val user = users[account.second]!!
        if (user.disabled) return fail(2002, "user disabled")
        return ok(obj("token" to issueToken(user.id), "user_id" to user.id, "is_new" to 0))
    }

    private fun usedStorage(userId: Int) = files.values.filter { it.userId == userId && !it.deleted && !it.isFolder }.sumOf { it.size }

    private fun maxStorage(user: User) = if (user.isVip) VIP_STORAGE else FREE_STORAGE

    private fun userInfo(user: User) = obj(
        "user_id" to user.id, "nick_name" to user.nick, "avatar" to "", "user_uuid" to "u${user.id}",
        "user_identity" to obj("identity_type" to if (user.isVip) 2 else 1, "vip_expiry_time" to user.vipExpiry, "subscribe_status" to if (user.isVip) 1 else 0),
        "user_storage" to obj("available_storage" to maxStorage(user) - usedStorage(user.id), "max_storage" to maxStorage(user), "max_offline_file_size" to maxStorage(user)),
    )

    /** credentials: the upload policy, AES with the key the app decrypts it with. */
    private fun userConfig(user: User): JsonObject {
        val offlineDone = offline.values.count { it.userId == user.id && it.downloadStatus == STATUS_DONE }
        return obj(
            "dl_offline_success_num" to offlineDone, "dl_local_success_num" to user.dlLocalSuccess,
            "dl_offline_available_num" to if (user.isVip) VIP_OFFLINE else maxOf(0, FREE_OFFLINE - offlineTasksOf(user.id).size),
            "start_clear_time" to 0, "file_retention_day" to 30, "vip_file_retention_day" to 365,
            "credentials" to encryptCbc(gson.toJson(obj("policy_id" to user.id.toString(), "id_pool_id" to "ap-southeast-1:users", "s3_region" to "ap-southeast-1")), CREDENTIALS_KEY),
            "backup_folder_name" to "Backup", "backup_folder_id" to backupFolder(user.id).id,
            "device_id" to user.id,
        )
    }

    private fun backupFolder(userId: Int) = files.values.firstOrNull { it.userId == userId && it.isFolder && it.parentId == 0 && it.name == "Backup" && !it.deleted }
        ?: CloudFile(nextId(), userId, "Backup", 0, true).also { files[it.id] = it }

    private fun checkAllowSubscribe(otid: String, userId: Int): JsonObject {
        val owner = subscriptions[otid]
        if (owner != null && owner != userId) return ok(obj("check_res" to 0, "other_user" to obj("email" to "user${owner}@local"), "effect_third_product_id" to ""))
        return ok(obj("check_res" to 1, "other_user" to null, "effect_third_product_id" to ""))
    }

    private inline fun signed(body: JsonObject, vararg keys: String, then: () -> JsonObject): JsonObject {
        val plain = keys.sorted().joinToString("") { "$it=${body.str(it)}" }
        return if (md5(plain + SIGN_SALT) == body.str("sign")) then() else fail(1003, "bad sign")
    }

    // ---- cloud files ----

    private fun own(id: Int, userId: Int) = files[id]?.takeIf { it.userId == userId && !it.deleted && it.visible }

    private fun isInside(fileId: Int, folderId: Int): Boolean {
        var current = files[fileId]
        while (current != null) {
            if (current.id == folderId || current.parentId == folderId) return true
            current = files[current.parentId]
        }
        return folderId == 0
    }

    private fun cloudItem(f: CloudFile) = obj(
        "id" to f.id, "name" to f.name, "parent_id" to f.parentId, "is_folder" to if (f.isFolder) 1 else 2,
        "folder_type" to 6, "media_type" to f.mediaType, "download_url" to f.downloadUrl, "thumb_url" to f.thumbUrl,
        "source_page" to f.sourcePage, "source_link" to f.sourceLink, "total_size" to if (f.isFolder) folderSize(f.id) else f.size,
        "width" to f.width, "height" to f.height, "create_time" to f.createTime, "update_time" to f.updateTime,
        "duration" to f.duration, "capture_time" to f.createTime, "need_transcode" to false,
    )

    private fun cloudInfo(f: CloudFile) = obj(
        "file_id" to f.id, "file_name" to f.name, "download_url" to f.downloadUrl, "total_size" to f.size,
        "create_time" to f.createTime, "update_time" to f.updateTime, "capture_time" to f.createTime, "thumb_url" to f.thumbUrl,
    )

    private fun children(folderId: Int, userId: Int) = files.values.filter { it.userId == userId && it.parentId == folderId && !it.deleted && it.visible }

    private fun folderSize(folderId: Int): Long = files.values.filter { it.parentId == folderId && !it.deleted && it.visible }
        .sumOf { if (it.isFolder) folderSize(it.id) else it.size }

    private fun listFiles(body: JsonObject, userId: Int, foldersOnly: Boolean): JsonObject {
        val folderId = if (foldersOnly) body.int("parent_id") else body.int("folder_id")
        val sort = body.obj("sort")
        val field = sort?.strOrNull("field") ?: "update_time"
        var list = children(folderId, userId).filter { !foldersOnly || it.isFolder }
        list = when (field) {
            "file_name" -> list.sortedBy { it.name.lowercase() }
            "file_size" -> list.sortedBy { it.size }
            else -> list.sortedBy { it.updateTime * 1_000_000L + it.id }
        }
        if (sort?.strOrNull("type") != "asc") list = list.reversed()
        list = list.sortedByDescending { it.isFolder }
        val (pageObj, pageItems) = page(body, list)
        return ok(obj("page" to pageObj, "list" to JsonArray().also { a -> pageItems.forEach { a.add(cloudItem(it)) } }, "sortType" to 0, "dirId" to folderId))
    }

    private fun <T> page(body: JsonObject, list: List<T>): Pair<JsonObject, List<T>> {
        val page = body.obj("page")
        val current = maxOf(1, page?.int("current_page") ?: 1)
        val size = (page?.int("page_size") ?: 0).takeIf { it > 0 } ?: 20
        val items = list.drop((current - 1) * size).take(size)
        return obj("current_page" to current, "page_size" to size, "total" to list.size, "page_count" to (list.size + size - 1) / size) to items
    }

    private fun createFolder(body: JsonObject, userId: Int): JsonObject {
        val name = body.str("folder_name").trim()
        val parentId = body.intOrNull("parent_id") ?: 0
        if (name.isEmpty()) return fail(1001, "folder name missing")
        if (parentId != 0 && own(parentId, userId)?.isFolder != true) return fail(3001, "folder not found")
        if (children(parentId, userId).any { it.name == name }) return fail(3002, "name exists")
        val folder = CloudFile(nextId(), userId, name, parentId, true).also { files[it.id] = it }
        return ok(cloudItem(folder))
    }

    private fun folderInfo(folderId: Int, userId: Int): JsonObject {
        val folder = if (folderId == 0) null else own(folderId, userId) ?: return fail(3001, "folder not found")
        val all = ArrayList<CloudFile>()
        fun collect(id: Int) { children(id, userId).forEach { if (it.isFolder) collect(it.id) else all.add(it) } }
        collect(folderId)
        return ok(obj("id" to folderId, "folder_name" to (folder?.name ?: ""), "folder_type" to 6, "create_time" to folder?.createTime,
            "update_time" to folder?.updateTime, "total_file_num" to all.size, "total_file_size" to all.sumOf { it.size }))
    }

    private fun path(fileId: Int, userId: Int): JsonArray {
        val chain = ArrayList<CloudFile>()
        var current = own(fileId, userId)?.let { files[it.parentId] }
        while (current != null) {
            chain.add(0, current)
            current = files[current.parentId]
        }
        return JsonArray().also { a -> chain.forEach { a.add(obj("id" to it.id, "name" to it.name)) } }
    }

    private fun moveFiles(fileIds: List<Int>, parentId: Int, userId: Int): JsonObject {
        if (parentId != 0 && own(parentId, userId)?.isFolder != true) return fail(3001, "folder not found")
        val moving = fileIds.mapNotNull { own(it, userId) }
        if (moving.any { it.isFolder && isInside(parentId, it.id) && parentId != 0 }) return fail(3003, "cannot move a folder into itself")
        moving.forEach { it.parentId = parentId; it.updateTime = now() }
        return ok(null)
    }

    private fun rename(fileId: Int, name: String, userId: Int): JsonObject {
        val file = own(fileId, userId) ?: return fail(3001, "file not found")
        if (name.isBlank()) return fail(1001, "file name missing")
        if (children(file.parentId, userId).any { it.id != fileId && it.name == name }) return fail(3002, "name exists")
        file.name = name
        file.updateTime = now()
        return ok(null)
    }

    private fun delete(file: CloudFile) {
        file.deleted = true
        file.updateTime = now()
        if (file.isFolder) files.values.filter { it.parentId == file.id && !it.deleted }.forEach { delete(it) }
    }

    private fun folderTree(f: CloudFile): JsonObject {
        if (!f.isFolder) return obj("file_list" to JsonArray().also { it.add(childFile(f)) }, "child_folder" to JsonArray())
        val kids = children(f.id, f.userId)
        return obj("folder_id" to f.id, "folder_name" to f.name, "folder_type" to 6,
            "file_list" to JsonArray().also { a -> kids.filter { !it.isFolder }.forEach { a.add(childFile(it)) } },
            "child_folder" to JsonArray().also { a -> kids.filter { it.isFolder }.forEach { a.add(folderTree(it)) } })
    }

    private fun childFile(f: CloudFile) = obj("file_id" to f.id, "total_size" to f.size, "need_transcode" to false, "file_name" to f.name, "duration" to f.duration)

    private fun fileIdsByMedia(body: JsonObject, userId: Int): List<Int> {
        val types = body.ints("media_types").toSet()
        val folderId = body.intOrNull("folder_id")
        return filesOf(userId).filter { !it.isFolder && (types.isEmpty() || it.mediaType in types) && (folderId == null || folderId <= 0 || it.parentId == folderId) }
            .sortedByDescending { it.updateTime }.map { it.id }
    }

    private fun syncFiles(body: JsonObject, userId: Int): JsonObject {
        val lastTime = body.long("last_update_time")
        val lastId = body.int("last_id")
        val size = body.int("size").takeIf { it > 0 } ?: 100
        val changed = files.values.filter { it.userId == userId && it.visible && (it.updateTime > lastTime || (it.updateTime == lastTime && it.id > lastId)) }
            .sortedWith(compareBy({ it.updateTime }, { it.id })).take(size)
        val last = changed.lastOrNull()
        return ok(obj(
            "list" to JsonArray().also { a -> changed.filter { !it.deleted }.forEach { a.add(cloudItem(it)) } },
            "delete_list" to JsonArray().also { a -> changed.filter { it.deleted }.forEach { a.add(obj("id" to it.id, "update_time" to it.updateTime)) } },
            "last_update_time" to (last?.updateTime ?: lastTime), "last_id" to (last?.id ?: lastId),
        ))
    }

    // ---- uploads: the content goes to the storage service (a stand-in); this keeps the records ----

    private fun uploadCredentials(body: JsonObject, userId: Int): JsonObject {
        val plain = listOf("duration", "file_hash", "file_size", "height", "width").joinToString("&") { "$it=${body.str(it)}" } + "&key=$UPLOAD_SIGN_KEY"
        if (md5(plain) != body.str("sign")) return fail(1003, "bad sign")
        val user = users[userId]!!
        val size = body.long("file_size")
        if (usedStorage(userId) + size > maxStorage(user)) return fail(4001, "insufficient cloud storage space")
        val folderId = body.int("folder_id").takeIf { it > 0 && own(it, userId)?.isFolder == true } ?: 0
        val same = files.values.firstOrNull { it.userId == userId && !it.deleted && it.visible && it.fileHash == body.str("file_hash") && body.str("file_hash").isNotEmpty() }
        val file = CloudFile(nextId(), userId, body.str("file_name"), folderId, false).apply {
            this.size = size
            fileHash = body.str("file_hash")
            fileUdid = body.str("file_udid")
            width = body.int("width")
            height = body.int("height")
            duration = body.long("duration").toFloat()
            mediaType = mediaTypeOf(name)
            downloadUrl = same?.downloadUrl ?: "${server.url}files/$id/${name}"
            visible = same != null
        }
        files[file.id] = file
        val upload = Upload(nextId(), userId, file.id).also { uploads[it.id] = it }
        if (same != null) upload.completeTime = now()
        return ok(obj("upload_id" to upload.id, "completed" to (same != null), "bucket_name" to "user-$userId", "complete_time" to upload.completeTime,
            "file_key" to "u$userId/${file.id}", "thumb_key" to "u$userId/${file.id}.thumb", "file_id" to file.id))
    }

    private fun setUploadStatus(body: JsonObject, userId: Int): JsonObject {
        val status = body.int("upload_status")
        var last: Upload? = null
        body.ints("upload_ids").mapNotNull { uploads[it]?.takeIf { u -> u.userId == userId } }.forEach { u ->
            u.status = status
            val file = files[u.fileId] ?: return@forEach
            if (status == UPLOAD_DONE) {
                file.visible = true
                file.updateTime = now()
                u.completeTime = now()
            } else if (body.bool("need_delete_file")) delete(file)
            last = u
        }
        return ok(obj("file_id" to last?.fileId, "complete_time" to last?.completeTime))
    }

    // ---- offline downloads: the server fetches the link itself and files the result ----

    private fun ownTask(id: Int, userId: Int) = offline[id]?.takeIf { it.userId == userId && !it.deleted }

    private fun parseResource(url: String, userId: Int): JsonObject {
        val uri = runCatching { URI(url) }.getOrNull()
        if (uri?.scheme !in setOf("http", "https") || uri?.host.isNullOrEmpty()) return fail(6001, "resource not supported")
        val name = uri!!.path.substringAfterLast('/').ifEmpty { uri.host }
        val resourceId = UUID.randomUUID().toString()
        parsed[resourceId] = userId to listOf(url)
        return ok(obj("resource_id" to resourceId, "file_list" to JsonArray().also { it.add(obj("file_ext" to name.substringAfterLast('.', ""), "file_name" to name)) }))
    }

    private fun confirmDownload(body: JsonObject, userId: Int): JsonObject {
        val (owner, urls) = parsed[body.str("resource_id")] ?: return fail(6002, "resource expired")
        if (owner != userId) return fail(6002, "resource expired")
        val selected = body.ints("select_file").ifEmpty { urls.indices.toList() }
        val quota = quotaError(userId, selected.size)
        if (quota != null) return quota
        selected.mapNotNull { urls.getOrNull(it) }.forEach { addTask(userId, it, "") }
        return ok(null)
    }

    private fun batchDownload(body: JsonObject, userId: Int): JsonObject {
        val list = body.array("resource_list")
        quotaError(userId, list.size())?.let { return it }
        val result = JsonArray()
        list.forEach { element ->
            val item = element.asJsonObject
            val link = item.strOrNull("resource_url") ?: item.strOrNull("url") ?: return@forEach
            val task = addTask(userId, link, body.str("resource_page"))
            result.add(obj("downloadId" to task.id, "download_status" to task.downloadStatus, "resource_url" to link, "transfer_status" to task.transferStatus))
        }
        return ok(obj("list" to result))
    }

    private fun quotaError(userId: Int, count: Int): JsonObject? {
        val user = users[userId]!!
        if (!user.isVip && offlineTasksOf(userId).size + count > FREE_OFFLINE) return fail(4003, "offline limit reached")
        if (usedStorage(userId) >= maxStorage(user)) return fail(4001, "insufficient cloud storage space")
        return null
    }

    private fun addTask(userId: Int, link: String, page: String): OfflineTask {
        val name = runCatching { URI(link).path.substringAfterLast('/') }.getOrNull().orEmpty().ifEmpty { "download" }
        val task = OfflineTask(nextId(), userId, link, page, name, 0).also { offline[it.id] = it }
        startTask(task)
        return task
    }

    private fun startTask(task: OfflineTask) {
        task.downloadStatus = STATUS_WAITING
        task.downloadSize = 0
        Thread({ runTask(task) }, "offline-${task.id}").apply { isDaemon = true }.start()
    }

    private fun runTask(task: OfflineTask) {
        try {
            synchronized(this) { task.downloadStatus = STATUS_DOWNLOADING; task.updateTime = now() }
            notify(task)
            val connection = URI(task.link).toURL().openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode}")
            synchronized(this) { task.totalSize = connection.contentLengthLong.coerceAtLeast(0) }
            val content = connection.inputStream.use { input ->
                val out = java.io.ByteArrayOutputStream()
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    synchronized(this) { task.downloadSize += n }
                }
                out.toByteArray()
            }
            synchronized(this) {
                if (task.deleted) return
                val file = CloudFile(nextId(), task.userId, task.name, task.folderId, false).apply {
                    size = content.size.toLong()
                    mediaType = mediaTypeOf(name)
                    sourceLink = task.link
                    sourcePage = task.page
                    downloadUrl = "${server.url}files/$id/$name"
                }
                files[file.id] = file
                stored[file.id] = content
                task.totalSize = file.size
                task.fileId = file.id
                task.downloadStatus = STATUS_DONE
                task.transferStatus = 3
                task.updateTime = now()
            }
        } catch (e: Exception) {
            synchronized(this) { task.downloadStatus = STATUS_FAILED; task.failType = 1; task.updateTime = now() }
        }
        notify(task)
    }

    private val stored = HashMap<Int, ByteArray>()

    /** The content an offline download or an upload stored for [fileId], if any. */
    @Synchronized fun contentOf(fileId: Int): ByteArray? = stored[fileId]

    // ---- object storage: the S3 calls of an upload (path style /bucket/key, bucket and key from
    // the upload credentials) and the identity pool that hands out the keys they are signed with ----

    private val objects = HashMap<String, ByteArray>()
    private val multipart = HashMap<String, java.util.TreeMap<Int, ByteArray>>()

    /**
     * No Authorization header or SigV4 signature is ever read, so any request is served. Real S3
     * rejects an unsigned or wrongly signed request with 403 before it looks at the bucket or key.
     */
    private fun storage(request: BackendServer.Request): BackendServer.Response = synchronized(this) {
        val bucket = request.path.removePrefix("/").substringBefore('/')
        val key = request.path.removePrefix("/$bucket/")
        val file = key.substringAfter('/').toIntOrNull()?.let { files[it] }?.takeIf { bucket == "user-${it.userId}" && key == "u${it.userId}/${it.id}" }
        // Only the key "u<userId>/<fileId>" of an existing file, in the bucket "user-<userId>" of
        // that file's owner, or any key ending in ".thumb", gets past this point. Any other key
        // gives 404 NoSuchKey, even for a PUT or a multipart start. Real S3 stores a PUT to any
        // new key in a bucket the caller may write to.
        if (file == null && !key.endsWith(".thumb")) return xml(404, "<Error><Code>NoSuchKey</Code><Key>$key</Key></Error>")
        val uploadId = request.query["uploadId"]
        fun put(content: ByteArray): BackendServer.Response {
            objects["$bucket/$key"] = content
            if (file != null) stored[file.id] = content
            return BackendServer.Response(200, ByteArray(0), "application/xml", mapOf("ETag" to "\"${md5Hex(content)}\""))
        }
        when {
            request.method == "POST" && "uploads" in request.query -> {
                val id = UUID.randomUUID().toString()
                multipart[id] = java.util.TreeMap()
                xml(200, "<InitiateMultipartUploadResult><Bucket>$bucket</Bucket><Key>$key</Key><UploadId>$id</UploadId></InitiateMultipartUploadResult>")
            }
            uploadId != null && multipart[uploadId] == null -> xml(404, "<Error><Code>NoSuchUpload</Code></Error>")
            request.method == "PUT" && uploadId != null -> {
                val part = awsChunked(request)
                // A missing or unreadable partNumber is filed as part 1, and parts of any size are
                // kept. S3 rejects an UploadPart without a partNumber from 1 to 10000. At
                // completion it also rejects any part under 5 MiB except the last.
                multipart[uploadId]!![request.query["partNumber"]?.toIntOrNull() ?: 1] = part
                BackendServer.Response(200, ByteArray(0), "application/xml", mapOf("ETag" to "\"${md5Hex(part)}\""))
            }
            request.method == "POST" && uploadId != null -> {
                // The CompleteMultipartUpload request body is ignored, and every uploaded part is
                // joined in part-number order. S3 assembles only the parts listed in that body,
                // checks each listed ETag, and fails with InvalidPart or InvalidPartOrder on a
                // mismatch.
                val content = multipart.remove(uploadId)!!.values.fold(ByteArray(0)) { all, part -> all + part }
                put(content)
                // This ETag is the MD5 of the whole joined content. S3 gives a multipart object
                // the MD5 of the concatenated binary part digests followed by "-" and the part
                // count, so the two values never match for the same data.
                xml(200, "<CompleteMultipartUploadResult><Bucket>$bucket</Bucket><Key>$key</Key><ETag>\"${md5Hex(content)}\"</ETag></CompleteMultipartUploadResult>")
            }
            request.method == "DELETE" && uploadId != null -> { multipart.remove(uploadId); BackendServer.Response(204, ByteArray(0)) }
            request.method == "PUT" -> put(awsChunked(request))
            request.method == "GET" -> objects["$bucket/$key"]?.let { BackendServer.Response(200, it, "application/octet-stream") } ?: xml(404, "<Error><Code>NoSuchKey</Code></Error>")
            else -> xml(405, "<Error><Code>MethodNotAllowed</Code></Error>")
        }
    }

    /** The body of a signed streaming upload comes as chunks of "size;chunk-signature=...". */
    private fun awsChunked(request: BackendServer.Request): ByteArray {
        // Each chunk's "chunk-signature" is skipped and never verified. S3 checks every chunk
        // signature against the seed signature of the request and rejects the upload on a
        // mismatch. The declared decoded length is not compared with the bytes received either.
        if (request.headers["x-amz-content-sha256"]?.startsWith("STREAMING-") != true) return request.body
        val out = java.io.ByteArrayOutputStream()
        var at = 0
        val body = request.body
        while (at < body.size) {
            val lineEnd = (at until body.size - 1).firstOrNull { body[it] == '\r'.code.toByte() && body[it + 1] == '\n'.code.toByte() } ?: break
            val size = String(body, at, lineEnd - at, Charsets.US_ASCII).substringBefore(';').trim().toInt(16)
            if (size == 0) break
            out.write(body, lineEnd + 2, size)
            at = lineEnd + 2 + size + 2
        }
        return out.toByteArray()
    }

    private fun identity(request: BackendServer.Request): BackendServer.Response {
        val body = request.json
        // Any IdentityPoolId and any Logins map are accepted without a check, and the same pool
        // and logins always give the same id. Cognito rejects an unknown pool or an invalid
        // provider token.
        val identityId = body.strOrNull("IdentityId") ?: "local:" + md5(body.str("IdentityPoolId") + body.get("Logins")).take(24)
        val reply = when (request.headers["x-amz-target"]!!.substringAfter('.')) {
            "GetId" -> obj("IdentityId" to identityId)
            "GetCredentialsForIdentity" -> obj("IdentityId" to identityId, "Credentials" to obj(
                "AccessKeyId" to "LOCAL" + md5(identityId).take(16).uppercase(), "SecretKey" to UUID.randomUUID().toString(),
                "SessionToken" to UUID.randomUUID().toString(), "Expiration" to now() + 3600))
            else -> return BackendServer.Response(400, "{}".toByteArray(), "application/x-amz-json-1.1")
        }
        return BackendServer.Response(200, gson.toJson(reply).toByteArray(Charsets.UTF_8), "application/x-amz-json-1.1")
    }

    private fun xml(status: Int, text: String) = BackendServer.Response(status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text).toByteArray(Charsets.UTF_8), "application/xml")

    private fun md5Hex(data: ByteArray) = MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }

    private fun notify(task: OfflineTask) {
        val message = synchronized(this) { mediaInfo(task).apply { addProperty("ts", System.currentTimeMillis()) } }
        server.push(task.userId, gson.toJson(message))
    }

    private fun statusText(status: Int) = when (status) {
        STATUS_WAITING -> "waiting"; STATUS_DOWNLOADING -> "downloading"; STATUS_DONE -> "completed"; else -> "failed"
    }

    private fun mediaInfo(t: OfflineTask): JsonObject {
        val file = t.fileId?.let { files[it] }
        return obj(
            "download_name" to t.name, "download_id" to t.id, "download_url" to file?.downloadUrl, "thumb_url" to "",
            "total_size" to t.totalSize, "download_size" to t.downloadSize, "download_status" to t.downloadStatus,
            "download_status_text" to statusText(t.downloadStatus), "transfer_status" to t.transferStatus,
            "transfer_status_text" to if (t.transferStatus == 3) "saved" else "pending", "download_fail_type" to t.failType,
            "download_fail_type_text" to if (t.failType != 0) "source unavailable" else "", "source_page" to t.page, "source_link" to t.link,
            "create_time" to t.createTime, "update_time" to t.updateTime, "file_id" to t.fileId, "is_m3u8" to false, "need_transcode" to false,
        )
    }

    private fun offlineList(body: JsonObject, userId: Int): JsonObject {
        val tasks = offlineTasksOf(userId).sortedByDescending { it.id }
        val status = body.int("status")
        val filtered = when (status) {
            1 -> tasks.filter { it.downloadStatus == STATUS_WAITING || it.downloadStatus == STATUS_DOWNLOADING }
            2 -> tasks.filter { it.downloadStatus == STATUS_DONE }
            3 -> tasks.filter { it.downloadStatus == STATUS_FAILED }
            else -> tasks
        }
        val (pageObj, items) = page(body, filtered)
        val list = JsonArray()
        items.forEach { t ->
            val file = t.fileId?.let { files[it] }
            list.add(obj("id" to t.id, "create_time" to t.createTime, "download_name" to t.name, "download_size" to t.downloadSize,
                "total_size" to t.totalSize, "download_status" to t.downloadStatus, "download_status_text" to statusText(t.downloadStatus),
                "download_fail_type" to t.failType, "transfer_status" to t.transferStatus, "source_page" to t.page, "source_link" to t.link,
                "is_folder" to 2, "is_m3u8" to false,
                "file_info" to file?.let { obj("file_id" to it.id, "status" to if (it.deleted) 2 else 1, "delete_type" to if (it.deleted) 1 else 0, "duration" to it.duration, "thumb_url" to it.thumbUrl) }))
        }
        return ok(obj("list" to list, "page" to pageObj, "stats" to obj(
            "completed_num" to tasks.count { it.downloadStatus == STATUS_DONE },
            "failed_num" to tasks.count { it.downloadStatus == STATUS_FAILED },
            "processing_num" to tasks.count { it.downloadStatus == STATUS_WAITING || it.downloadStatus == STATUS_DOWNLOADING })))
    }

    private fun offlineIds(body: JsonObject, userId: Int): List<Int> {
        val types = body.ints("media_types").toSet()
        val since = body.long("last_sync_time")
        return offlineTasksOf(userId).filter { t -> (types.isEmpty() || mediaTypeOf(t.name) in types) && t.updateTime >= since }.map { it.id }
    }

    // ---- shares ----

    private fun Share.live() = !cancelled && (expiryTime == 0L || expiryTime > now())

    private fun expiry(days: Int) = if (days <= 0) 0L else now() + days * 86400L

    private fun createShare(body: JsonObject, userId: Int): JsonObject {
        val fileIds = body.ints("file_ids").filter { own(it, userId) != null }
        if (fileIds.isEmpty()) return fail(3001, "file not found")
        val type = body.int("share_type")
        val code = UUID.randomUUID().toString().replace("-", "").take(10)
        val extract = if (type == 2) UUID.randomUUID().toString().filter { it.isLetterOrDigit() }.take(4) else ""
        val share = Share(nextId(), userId, code, type, fileIds, extract).also { it.expiryTime = expiry(body.int("day_num")); shares[it.id] = it }
        return ok(obj("share_url" to shareUrl(share), "extract_code" to share.extractCode))
    }

    private fun shareUrl(share: Share) = "${server.url}s/${share.code}"

    private fun shareStatus(share: Share) = when {
        share.cancelled -> 2
        share.expiryTime != 0L && share.expiryTime <= now() -> 3
        share.fileIds.none { own(it, share.userId) != null } -> 4
        else -> 1
    }

    private fun myShares(body: JsonObject, userId: Int): JsonObject {
        val fileIds = body.ints("file_ids").toSet()
        val statuses = body.ints("status").toSet()
        val list = shares.values.filter { it.userId == userId && (fileIds.isEmpty() || it.fileIds.any { f -> f in fileIds }) && (statuses.isEmpty() || shareStatus(it) in statuses) }
            .sortedByDescending { it.id }
        val (pageObj, items) = page(body, list)
        return ok(obj("page" to pageObj, "list" to JsonArray().also { a ->
            items.forEach { s ->
                val first = files[s.fileIds.first()]
                a.add(obj("id" to s.id, "share_name" to first?.name, "share_type" to s.type, "cover_url" to first?.thumbUrl, "share_url" to shareUrl(s),
                    "extract_code" to s.extractCode, "origin_file_num" to s.fileIds.size, "status" to shareStatus(s), "create_time" to s.createTime,
                    "expiry_time" to s.expiryTime, "is_folder" to if (first?.isFolder == true) 1 else 2))
            }
        }))
    }

    private fun shareOf(url: String) = shares.values.firstOrNull { it.code == url.trimEnd('/').substringAfterLast('/') }

    private fun shareError(share: Share?): JsonObject? = when {
        share == null -> fail(7004, "share not found")
        share.cancelled -> fail(7001, "share cancelled")
        share.expiryTime != 0L && share.expiryTime <= now() -> fail(7002, "share expired")
        shareStatus(share) == 4 -> fail(7003, "shared files deleted")
        else -> null
    }

    private fun sharer(share: Share) = obj("id" to share.userId, "nick_name" to users[share.userId]?.nick, "avatar" to "")

    private fun shareInfo(url: String): JsonObject {
        val share = shareOf(url)
        shareError(share)?.let { return it }
        share!!
        return ok(obj("id" to share.id, "share_code" to share.code, "share_type" to share.type, "status" to shareStatus(share),
            "expiry_time" to share.expiryTime, "user_info" to sharer(share)))
    }

    private fun shareDetail(body: JsonObject): JsonObject {
        val share = shares[body.int("share_id")]
        shareError(share)?.let { return it }
        share!!
        if (share.type == 2 && body.str("extract_code") != share.extractCode) return fail(7005, "wrong extract code")
        val folderId = body.int("folder_id")
        val entries = if (folderId <= 0) share.fileIds.mapNotNull { own(it, share.userId) }
        else files[folderId]?.takeIf { f -> share.fileIds.any { isInside(folderId, it) } && f.isFolder }?.let { children(it.id, share.userId) } ?: emptyList()
        return ok(obj("id" to share.id, "expiry_time" to share.expiryTime, "user_info" to sharer(share), "file_list" to JsonArray().also { a ->
            entries.forEach { f -> a.add(obj("id" to f.id, "name" to f.name, "thumb_url" to f.thumbUrl, "download_url" to f.downloadUrl, "total_size" to f.size,
                "duration" to f.duration, "create_time" to f.createTime, "is_folder" to if (f.isFolder) 1 else 2, "update_time" to f.updateTime)) }
        }))
    }

    private fun saveShareFiles(body: JsonObject, userId: Int): JsonObject {
        val share = shares[body.int("share_id")]
        shareError(share)?.let { return it }
        share!!
        if (share.type == 2 && body.str("extract_code") != share.extractCode) return fail(7005, "wrong extract code")
        val target = body.int("folder_id").takeIf { it > 0 && own(it, userId)?.isFolder == true } ?: 0
        val picked = body.ints("file_ids").mapNotNull { id -> own(id, share.userId)?.takeIf { share.fileIds.any { root -> isInside(id, root) || id == root } } }
        val size = picked.sumOf { if (it.isFolder) folderSize(it.id) else it.size }
        if (usedStorage(userId) + size > maxStorage(users[userId]!!)) return fail(4001, "insufficient cloud storage space")
        fun copy(f: CloudFile, parent: Int) {
            val c = CloudFile(nextId(), userId, f.name, parent, f.isFolder).apply {
                this.size = f.size; mediaType = f.mediaType; downloadUrl = f.downloadUrl; thumbUrl = f.thumbUrl; duration = f.duration
            }
            files[c.id] = c
            if (f.isFolder) children(f.id, f.userId).forEach { copy(it, c.id) }
        }
        picked.forEach { copy(it, target) }
        return ok(null)
    }

    // ---- synced records ----

    private fun bookmarkList(body: JsonObject, userId: Int): JsonObject {
        val since = body.long("last_update_time")
        val lastId = body.int("last_record_id")
        fun after(time: Long, id: Int) = time > since || (time == since && id > lastId)
        val live = bookmarks.live(userId).filter { after(it.long("update_time"), it.int("record_id")) }
            .sortedWith(compareBy({ it.long("update_time") }, { it.int("record_id") }))
        val gone = bookmarks.deletedOf(userId).filter { after(it.value, it.key) }
        val last = live.lastOrNull()
        return ok(obj("list" to JsonArray().also { a -> live.forEach { a.add(it) } },
            "delete_list" to JsonArray().also { a -> gone.forEach { (id, _) -> a.add(obj("record_id" to id, "uuid" to "", "parent_uuid" to "", "name" to "", "url" to "", "is_folder" to 0, "sort_index" to 0, "local_create_time" to 0, "local_update_time" to 0)) } },
            "last_update_time" to maxOf(last?.long("update_time") ?: since, gone.values.maxOrNull() ?: since),
            "last_record_id" to (last?.int("record_id") ?: lastId)))
    }

    private fun historyList(store: RecordStore, body: JsonObject, userId: Int, timeField: String): JsonObject {
        val lastId = body.int("last_record_id")
        val lastTime = body.long("last_visit_time")
        val known = body.ints("record_ids").toSet()
        val all = store.live(userId).filter { it.int("record_id") > lastId || it.long(timeField) > lastTime }
            .sortedByDescending { it.long(timeField) }
        val (_, items) = page(body, all)
        return ok(obj("list" to JsonArray().also { a -> items.forEach { a.add(it) } },
            "deleted_record_ids" to store.deletedOf(userId).keys.filter { it in known },
            "last_visit_time" to (store.live(userId).maxOfOrNull { it.long(timeField) } ?: lastTime)))
    }

    // ---- content of the browser home and the older browser endpoints ----

    private fun content(kind: String) = homeContent[kind] ?: JsonArray()

    private fun legacy(request: BackendServer.Request): BackendServer.Response {
        val path = request.path
        val data: JsonElement? = synchronized(this) {
            when (path.removePrefix("/api")) {
                "/homeFast" -> content("recommend")
                "/index/getNavigateList" -> content("navigate")
                "/index/getList" -> content("list")
                "/app/upgrade" -> null
                "/feedbook/add" -> { feedback.add(request.json); null }
                else -> return BackendServer.Response(404, "{}".toByteArray())
            }
        }
        val text = gson.toJson(obj("code" to "200", "msg" to "ok", "data" to data, "time" to now().toString()))
        // the older browser client decrypts what it fetches under /api/homeFast and /api/index/getNavigateList
        val encrypted = path == "/api/homeFast" || path == "/api/index/getNavigateList"
        return BackendServer.Response(200, (if (encrypted) encryptCbc(text, APP_AES_KEY) else text).toByteArray())
    }

    private fun timeNow(): JsonObject {
        val t = Instant.ofEpochMilli(System.currentTimeMillis() + clockSkewMillis).atOffset(ZoneOffset.UTC)
        return obj("year" to t.year, "month" to t.monthValue, "day" to t.dayOfMonth, "hour" to t.hour, "minute" to t.minute,
            "seconds" to t.second, "milliSeconds" to t.nano / 1_000_000, "dateTime" to t.toLocalDateTime().toString(), "timeZone" to "UTC")
    }

    // ---- helpers ----

    private fun json(o: JsonObject) = BackendServer.Response(200, gson.toJson(o).toByteArray(Charsets.UTF_8))

    private fun ok(data: Any?) = obj("code" to 0, "msg" to "ok", "data" to data)

    private fun fail(code: Int, msg: String) = obj("code" to code, "msg" to msg, "data" to null)

    // The app's media types (CloudItem.isImage/isMP4/isMP3): 1 image, 2 video, 3 audio.
    private fun mediaTypeOf(name: String) = when (name.substringAfterLast('.', "").lowercase()) {
        "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic" -> 1
        "mp4", "mkv", "avi", "mov", "webm", "m3u8", "flv" -> 2
        "mp3", "m4a", "aac", "wav", "flac", "ogg" -> 3
        else -> 4
    }

    companion object {
        const val WS_PATH = "/offline/download_progress"
        const val STATUS_WAITING = 1
        const val STATUS_DOWNLOADING = 2
        const val STATUS_DONE = 3
        const val STATUS_FAILED = 4
        /** upload_status as the app reports it: 5 when the file is in storage, 6 when the upload is deleted. */
        const val UPLOAD_DONE = 5
        const val FREE_OFFLINE = 10
        const val VIP_OFFLINE = 1000
        const val FREE_STORAGE = 5L shl 30
        const val VIP_STORAGE = 1L shl 40
        /** The keys the app's code names for these. */
        const val SIGN_SALT = "YOUR_SIGN_SALT"
        const val UPLOAD_SIGN_KEY = "YOUR_SIGN_KEY"
        const val CREDENTIALS_KEY = "YOUR_CREDENTIALS_KEY"
        const val APP_AES_KEY = "YOUR_AES_KEY_16B"

        fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** 16-character IV, then Base64 of AES/CBC/PKCS5Padding; the key is its UTF-8 bytes fitted to 16. */
        fun encryptCbc(text: String, key: String): String {
            val iv = UUID.randomUUID().toString().replace("-", "").take(16)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(16), "AES"), IvParameterSpec(iv.toByteArray()))
            return iv + java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
        }

        private fun JsonObject.el(key: String) = get(key)?.takeIf { !it.isJsonNull }
        fun JsonObject.strOrNull(key: String) = el(key)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        fun JsonObject.str(key: String) = strOrNull(key) ?: ""
        fun JsonObject.intOrNull(key: String) = el(key)?.let { runCatching { it.asInt }.getOrNull() }
        fun JsonObject.int(key: String) = intOrNull(key) ?: 0
        fun JsonObject.long(key: String) = el(key)?.let { runCatching { it.asLong }.getOrNull() } ?: 0L
        fun JsonObject.bool(key: String) = el(key)?.let { runCatching { it.asBoolean }.getOrNull() } ?: false
        fun JsonObject.obj(key: String) = el(key)?.takeIf { it.isJsonObject }?.asJsonObject
        fun JsonObject.array(key: String) = el(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        fun JsonObject.ints(key: String) = array(key).mapNotNull { runCatching { it.asInt }.getOrNull() }
        fun JsonObject.strs(key: String) = array(key).mapNotNull { runCatching { it.asString }.getOrNull() }
    }
}

/** A JSON object of [pairs] (the backend's and the drives' replies); other values go through Gson. */
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    pairs.forEach { (k, v) -> o.add(k, if (v is JsonElement) v else jsonTrees.toJsonTree(v)) }
}

private val jsonTrees = Gson()
