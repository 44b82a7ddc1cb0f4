/*
 * Every drive request goes through handle, which takes the object's lock and routes by path, and
 * all codes, tokens and items live only in these maps. Unlike the real services, access tokens and
 * authorization codes never expire here. The token endpoint also always hands out a refresh token,
 * which Dropbox gives only for offline access and Microsoft only with the offline_access scope.
 */
package backend

import backend.Backend.Companion.obj
import backend.Backend.Companion.str
import backend.Backend.Companion.strOrNull
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URLConnection
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Stand-in for the third-party drives the app opens, which can't be had here: Dropbox's API and
 * content hosts, Microsoft Graph's OneDrive, and their OAuth token endpoints. The drives' client
 * (ThirdCloudApi) and AppAuth's connections reach it through the backend.url redirect, so it is
 * told apart from the app's own backend by path. It serves the calls the app makes: Dropbox
 * users/get_current_account, files/list_folder (and /continue), files/get_thumbnail_v2 and
 * files/download; Graph /me, drive children (with $expand=thumbnails, $top, $orderby), the
 * thumbnail links it hands out and items/{id}/content.
 *
 * Each account holds folders and files in memory; a test adds them ([addAccount], [addFolder],
 * [addFile]). The drives' sign-in pages are not rebuilt: [authorize] is what the sign-in page
 * hands the browser once the user has signed in, a code bound to the request's client, redirect
 * URI and PKCE challenge. The token endpoint exchanges it for an access token, which every drive
 * call requires.
 */
class Drives {

    class Account(val provider: String, val id: String, val name: String)

    /** A folder ([content] null) or a file of an account; [parent] null is the drive's root. */
    class Item(val id: String, val account: Account, val name: String, val parent: Item?, val content: ByteArray?) {
        val modified: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val isFolder get() = content == null
        val path: String get() = (parent?.path ?: "") + "/" + name
    }

    private class Grant(val account: Account, val clientId: String, val redirectUri: String, val challenge: String, val method: String)

    private val gson = Gson()
    private val accounts = HashMap<String, Account>()
    private val items = LinkedHashMap<String, Item>()
    private val grants = HashMap<String, Grant>()
    private val accessTokens = HashMap<String, Account>()
    private val refreshTokens = HashMap<String, Account>()
    /** Graph's thumbnail links carry their own key, as its pre-authenticated links do. */
    private val thumbnailKeys = HashMap<String, Pair<Item, Int>>()

    // ---- setup for a test's own calls ----

    /** [provider] is the app's name of the drive: [DROPBOX] or [ONEDRIVE]. */
    @Synchronized fun addAccount(provider: String, name: String): Account =
        Account(provider, (if (provider == DROPBOX) "dbid:" else "") + newId(), name).also { accounts[it.id] = it }

    @Synchronized fun addFolder(account: Account, name: String, parent: Item? = null) = add(account, name, parent, null)

    @Synchronized fun addFile(account: Account, name: String, content: ByteArray, parent: Item? = null) = add(account, name, parent, content)

    private fun add(account: Account, name: String, parent: Item?, content: ByteArray?) =
        Item((if (account.provider == DROPBOX) "id:" else "") + newId(), account, name, parent, content).also { items[it.id] = it }

    /**
     * What the drive's sign-in page sends the browser back with once [account]'s user has agreed to
     * [authorizeUrl] (the app's authorization request): a one-time code for the token endpoint.
     */
    @Synchronized fun authorize(account: Account, authorizeUrl: String): String {
        val query = BackendServer.parseForm(URI(authorizeUrl).rawQuery ?: "")
        require(query["response_type"] == "code") { "only the code flow is served" }
        val code = newId()
        grants[code] = Grant(account, query["client_id"] ?: "", query["redirect_uri"] ?: "",
            query["code_challenge"] ?: "", query["code_challenge_method"] ?: "plain")
        return code
    }

    // ---- dispatch ----

    /** The answer to a drive request, or null when [request] is not one (the app's backend serves it). */
    fun handle(request: BackendServer.Request): BackendServer.Response? = synchronized(this) {
        val path = request.path
        when {
            path == DROPBOX_TOKEN_PATH -> token(request, DROPBOX)
            path == ONEDRIVE_TOKEN_PATH -> token(request, ONEDRIVE)
            path.startsWith("/2/") -> dropbox(request)
            path == "/v1.0/me" || path.startsWith("/v1.0/me/drive/") -> graph(request)
            path == THUMBNAIL_PATH -> thumbnailLink(request)
            else -> null
        }
    }

    private fun token(request: BackendServer.Request, provider: String): BackendServer.Response {
        val form = request.json
        val account = when (form.str("grant_type")) {
            "authorization_code" -> grants.remove(form.str("code"))?.takeIf {
                it.clientId == form.str("client_id") && it.redirectUri == form.str("redirect_uri") &&
                    it.challenge == challengeOf(form.str("code_verifier"), it.method)
            }?.account
            "refresh_token" -> refreshTokens[form.str("refresh_token")]
            else -> null
        }?.takeIf { it.provider == provider }
            ?: return json(400, obj("error" to "invalid_grant", "error_description" to "code or refresh token not valid"))
        val access = newId().also { accessTokens[it] = account }
        // On a refresh the stub hands back the refresh token it was sent, whereas Microsoft's
        // endpoint issues a new one.
        val refresh = form.strOrNull("refresh_token") ?: newId().also { refreshTokens[it] = account }
        return json(200, obj("access_token" to access, "token_type" to "bearer", "expires_in" to 14400,
            "refresh_token" to refresh, "scope" to (form.strOrNull("scope") ?: "")))
    }

    private fun challengeOf(verifier: String, method: String) = if (method == "S256") {
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
    } else verifier

    private fun accountOf(request: BackendServer.Request, provider: String) =
        request.headers["authorization"]?.removePrefix("Bearer ")?.let { accessTokens[it] }?.takeIf { it.provider == provider }

    // ---- Dropbox ----

    private fun dropbox(request: BackendServer.Request): BackendServer.Response {
        val account = accountOf(request, DROPBOX)
            ?: return json(401, dropboxError("invalid_access_token"))
        // content endpoints take their argument in a header, RPC endpoints in the body
        val arg = request.headers["dropbox-api-arg"]?.let { JsonParser.parseString(it).asJsonObject } ?: request.json
        return when (request.path) {
            "/2/users/get_current_account" ->
                json(200, obj("account_id" to account.id, "name" to obj("display_name" to account.name)))
            "/2/files/list_folder" -> {
                val path = arg.str("path")
                val folder = if (path.isEmpty()) null else find(account, path) ?: return json(409, dropboxError("path", "not_found"))
                if (folder?.isFolder == false) return json(409, dropboxError("path", "not_folder"))
                // Only the folder's direct children are listed, and a recursive argument is
                // ignored, unlike Dropbox, which then lists the whole subtree.
                listFolder(account, folder, 0, arg.get("limit")?.asInt ?: 2000)
            }
            "/2/files/list_folder/continue" -> {
                val parts = String(Base64.getUrlDecoder().decode(arg.str("cursor"))).split('|')
                val folder = if (parts[0].isEmpty()) null else items[parts[0]]?.takeIf { it.account == account }
                    ?: return json(409, dropboxError("reset"))
                listFolder(account, folder, parts[1].toInt(), parts[2].toInt())
            }
            "/2/files/get_thumbnail_v2" -> {
                val file = find(account, arg.obj("resource")?.str("path") ?: "")
                    ?: return json(409, dropboxError("path", "not_found"))
                val size = Regex("""w(\d+)h(\d+)""").find(arg.str("size"))?.groupValues?.get(1)?.toInt() ?: 64
                val thumbnail = thumbnail(file, size) ?: return json(409, dropboxError("unsupported_extension"))
                BackendServer.Response(200, thumbnail, "image/jpeg", mapOf("Dropbox-API-Result" to gson.toJson(obj("file_metadata" to dropboxEntry(file)))))
            }
            "/2/files/download" -> {
                // A folder path answers path/not_found here, where Dropbox reports path/not_file.
                val file = find(account, arg.str("path"))?.takeIf { !it.isFolder }
                    ?: return json(409, dropboxError("path", "not_found"))
                BackendServer.Response(200, file.content!!, "application/octet-stream", mapOf("Dropbox-API-Result" to gson.toJson(dropboxEntry(file))))
            }
            else -> BackendServer.Response(404, ByteArray(0), "text/plain")
        }
    }

    /** [path] is "id:..." (an item by id) or a path from the root, case-insensitive. */
    private fun find(account: Account, path: String): Item? =
        if (path.startsWith("id:")) items[path]?.takeIf { it.account == account }
        else items.values.firstOrNull { it.account == account && it.path.equals(path, ignoreCase = true) }

    private fun listFolder(account: Account, folder: Item?, from: Int, limit: Int): BackendServer.Response {
        val children = items.values.filter { it.account == account && it.parent == folder }
        val page = children.drop(from).take(limit)
        val next = from + page.size
        val cursor = Base64.getUrlEncoder().encodeToString("${folder?.id ?: ""}|$next|$limit".toByteArray())
        return json(200, obj("entries" to JsonArray().also { a -> page.forEach { a.add(dropboxEntry(it)) } },
            "cursor" to cursor, "has_more" to (next < children.size)))
    }

    private fun dropboxEntry(item: Item) = obj(
        ".tag" to if (item.isFolder) "folder" else "file", "name" to item.name, "id" to item.id,
        "path_lower" to item.path.lowercase(), "path_display" to item.path,
    ).also {
        if (!item.isFolder) {
            it.addProperty("client_modified", item.modified.toString())
            it.addProperty("server_modified", item.modified.toString())
            it.addProperty("size", item.content!!.size)
            it.addProperty("is_downloadable", true)
        }
    }

    private fun dropboxError(vararg tags: String): JsonObject {
        var error = JsonObject().also { it.addProperty(".tag", tags.last()) }
        for (tag in tags.dropLast(1).reversed()) error = JsonObject().also { it.addProperty(".tag", tag); it.add(tag, error) }
        return obj("error_summary" to tags.joinToString("/") + "/", "error" to error)
    }

    // ---- Microsoft Graph ----

    private fun graph(request: BackendServer.Request): BackendServer.Response {
        val account = accountOf(request, ONEDRIVE)
            ?: return json(401, graphError("InvalidAuthenticationToken", "Access token is empty or not valid."))
        val path = request.path
        if (path == "/v1.0/me") return json(200, obj("id" to account.id, "displayName" to account.name))
        val rest = path.removePrefix("/v1.0/me/drive/")
        val itemId = if (rest.startsWith("items/")) rest.removePrefix("items/").substringBefore('/') else null
        val item = itemId?.let { id -> items[id]?.takeIf { it.account == account } }
        if (itemId != null && item == null) return json(404, graphError("itemNotFound", "The resource could not be found."))
        // Only children listings and file content are served; any other drive path, such as an
        // item's own metadata, answers 400, whereas Graph returns the item.
        return when {
            rest == "root/children" || rest == "items/$itemId/children" -> {
                if (item != null && !item.isFolder) return json(404, graphError("itemNotFound", "The resource could not be found."))
                graphChildren(request, account, item)
            }
            // Graph answers a content request with a 302 redirect to a pre-authenticated download
            // link; the stub sends the bytes at once with 200.
            rest == "items/$itemId/content" && !item!!.isFolder ->
                BackendServer.Response(200, item.content!!, mimeOf(item.name))
            else -> json(400, graphError("invalidRequest", "Invalid request"))
        }
    }

    private fun graphChildren(request: BackendServer.Request, account: Account, folder: Item?): BackendServer.Response {
        var children = items.values.filter { it.account == account && it.parent == folder }
        // Any field other than name sorts by modified time, so $orderby=size does not sort by size
        // as it does in Graph.
        val order = request.query["\$orderby"]?.split(' ')
        if (order != null) {
            val byField: Comparator<Item> = if (order[0] == "name") compareBy { it.name.lowercase() } else compareBy { it.modified }
            children = children.sortedWith(if (order.getOrNull(1) == "desc") byField.reversed() else byField)
        }
        val from = request.query["\$skiptoken"]?.toIntOrNull() ?: 0
        val top = request.query["\$top"]?.toIntOrNull() ?: 200
        val page = children.drop(from).take(top)
        val withThumbnails = request.query["\$expand"] == "thumbnails"
        val reply = obj("value" to JsonArray().also { a -> page.forEach { a.add(graphItem(it, withThumbnails)) } })
        if (from + page.size < children.size) {
            val query = request.query.filterKeys { it != "\$skiptoken" } + ("\$skiptoken" to "${from + page.size}")
            reply.addProperty("@odata.nextLink", GRAPH + request.path.removePrefix("/v1.0") + "?" +
                query.entries.joinToString("&") { (k, v) -> k + "=" + v.replace(" ", "%20") })
        }
        return json(200, reply)
    }

    private fun graphItem(item: Item, withThumbnails: Boolean) = obj(
        "id" to item.id, "name" to item.name,
        "createdDateTime" to item.modified.toString(), "lastModifiedDateTime" to item.modified.toString(),
    ).also {
        if (item.isFolder) {
            it.add("folder", obj("childCount" to items.values.count { c -> c.parent == item }))
        } else {
            it.addProperty("size", item.content!!.size)
            it.add("file", obj("mimeType" to mimeOf(item.name)))
            // Graph also makes thumbnails of videos and documents; here only files that ImageIO
            // can read get a set.
            if (withThumbnails) it.add("thumbnails", JsonArray().also { sets ->
                if (isImage(item)) sets.add(obj("id" to "0",
                    "small" to thumbnailSet(item, 96), "medium" to thumbnailSet(item, 176), "large" to thumbnailSet(item, 800)))
            })
        }
    }

    private fun thumbnailSet(item: Item, size: Int): JsonObject {
        val key = newId().also { thumbnailKeys[it] = item to size }
        // Width and height are both the box size rather than the scaled picture's own dimensions,
        // which Graph reports.
        return obj("width" to size, "height" to size, "url" to "$THUMBNAIL_URL?cs=$key")
    }

    private fun thumbnailLink(request: BackendServer.Request): BackendServer.Response {
        val (item, size) = thumbnailKeys[request.query["cs"]] ?: return BackendServer.Response(404, ByteArray(0), "text/plain")
        return BackendServer.Response(200, thumbnail(item, size)!!, "image/jpeg")
    }

    private fun graphError(code: String, message: String) = obj("error" to obj("code" to code, "message" to message))

    // ---- helpers ----

    private fun isImage(item: Item) = item.content != null && ImageIO.read(ByteArrayInputStream(item.content)) != null

    /** The file's picture fitted into [size] x [size], as JPEG; null when the file is no picture. */
    private fun thumbnail(item: Item, size: Int): ByteArray? {
        val source = item.content?.let { ImageIO.read(ByteArrayInputStream(it)) } ?: return null
        val scale = minOf(1.0, size.toDouble() / maxOf(source.width, source.height))
        val width = maxOf(1, (source.width * scale).toInt())
        val height = maxOf(1, (source.height * scale).toInt())
        val target = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        target.createGraphics().apply { drawImage(source, 0, 0, width, height, null); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(target, "jpg", it) }.toByteArray()
    }

    private fun mimeOf(name: String) = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"

    private fun newId() = UUID.randomUUID().toString().replace("-", "")

    private fun json(status: Int, body: JsonObject) = BackendServer.Response(status, gson.toJson(body).toByteArray(Charsets.UTF_8))

    companion object {
        /** The app's names of the drives (AuthStateManager's providers). */
        const val DROPBOX = "Dropbox"
        const val ONEDRIVE = "One Drive"
        /** The token endpoints AuthStateManager's AppAuth configurations name, by path. */
        const val DROPBOX_TOKEN_PATH = "/oauth2/token"
        const val ONEDRIVE_TOKEN_PATH = "/common/oauth2/v2.0/token"
        const val GRAPH = "https://graph.microsoft.com/v1.0"
        const val THUMBNAIL_PATH = "/drive-thumbnails"
        const val THUMBNAIL_URL = "https://graph.microsoft.com$THUMBNAIL_PATH"
    }
}
