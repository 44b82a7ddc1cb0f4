/*
 * Maps file extensions and MIME types to numeric type codes, and uses those codes to pick default
 * icon and background resources or to build file names. The init block fills two registries: one
 * keyed by upper-case extension, the other keyed by MIME type. Path-based checks upper-case the
 * text after the last dot, look it up in the extension registry, and test the resulting code
 * against a numeric range for its category. The icon and background pickers run those checks in a
 * fixed order, and the first match wins. getMediaDuration stands apart and reads a media file's
 * length through MediaMetadataRetriever.
 */
package app.common

import android.media.MediaMetadataRetriever
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoFile
import app.common.ext.md5Short

object FileIconHelper {
    // MediaFileType 数据类
    data class MediaFileType(
        val fileType: Int,
        val mimeType: String
    )
    
    // 常量定义
    const val TYPE_MP3 = 1
    /**
     * Codes are grouped in blocks of ten so that each is...Type check can test a closed range.
     * Audio covers 1 to 9 and 11 to 13, video 21 to 26, images 31 to 40, playlists 41 to 43 and
     * archives 51 to 53. Subtitles use 61 to 62, Word 71 to 72, spreadsheets 81 to 82, PDF 91,
     * presentations 101 to 103 and text 111. A new code must fall inside its category's range, or
     * the range bounds must change.
     */
    const val TYPE_M4A = 2
    const val TYPE_WAV = 3
    const val TYPE_AMR = 4
    const val TYPE_AWB = 5
    const val TYPE_WMA = 6
    const val TYPE_OGG = 7
    const val TYPE_FLAC = 8
    const val TYPE_F4A = 9
    const val TYPE_MIDI = 11
    const val TYPE_MIDI_XMF = 11
    const val TYPE_IMY = 13
    const val TYPE_SMF = 12
    const val TYPE_IMY_MELODY = 13
    /**
     * Each *_ALT name equals its base code, so it passes every range check that the base code
     * passes.
     */
    const val TYPE_MP3_ALT = TYPE_MP3
    const val TYPE_MP4 = 21
    const val TYPE_M4V = 22
    const val TYPE_3GP = 23
    const val TYPE_3G2 = 24
    const val TYPE_WMV = 25
    const val TYPE_VIDEO_WEBM = 26
    const val TYPE_F4A_ALT = TYPE_F4A
    const val TYPE_MP4_ALT = TYPE_MP4
    const val TYPE_JPG = 31
    const val TYPE_GIF = 32
    const val TYPE_PNG = 33
    const val TYPE_BMP = 34
    const val TYPE_WBMP = 35
    const val TYPE_SVG = 36
    const val TYPE_WEBP = 37
    const val TYPE_HEIC = 38
    const val TYPE_TIFF = 39
    const val TYPE_AVIF = 40
    const val TYPE_JPG_ALT = TYPE_JPG
    const val TYPE_M3U = 41
    const val TYPE_PLS = 42
    const val TYPE_WPL = 43
    const val TYPE_M3U_ALT = TYPE_M3U
    const val TYPE_ZIP = 51
    const val TYPE_RAR = 52
    const val TYPE_7Z = 53
    const val TYPE_SRT = 61
    const val TYPE_VTT = 62
    const val TYPE_SRT_ALT = TYPE_SRT
    const val TYPE_DOC = 71
    const val TYPE_DOCX = 72
    const val TYPE_DOC_ALT = TYPE_DOC
    const val TYPE_DOCX_ALT = TYPE_DOCX
    const val TYPE_XLS = 81
    const val TYPE_XLSX = 82
    const val TYPE_XLS_ALT = TYPE_XLS
    const val TYPE_XLSX_ALT = TYPE_XLSX
    const val TYPE_PDF = 91
    const val TYPE_PPT = 101
    const val TYPE_PPTX = 102
    const val TYPE_POTX = 103
    const val TYPE_PPT_ALT = TYPE_PPT
    const val TYPE_POTX_ALT = TYPE_POTX
    const val TYPE_TXT = 111
    const val TYPE_ARCHIVE_START = TYPE_ZIP
    const val TYPE_7Z_ALT = TYPE_7Z
    const val TYPE_AVIF_ALT = TYPE_AVIF
    const val TYPE_VIDEO_WEBM_ALT = TYPE_VIDEO_WEBM
    const val TYPE_WPL_ALT = TYPE_WPL
    const val TYPE_VTT_ALT = TYPE_VTT

    /**
     * Keys must be upper case, because getFileTypeByPath upper-cases the extension before the
     * lookup. A mutableMapOf map keeps insertion order, which fixes the order of
     * supportedExtensions and of the search in getExtensionForMimeType.
     */
    private val typesByExtension = mutableMapOf<String, MediaFileType>()
    /**
     * Several extensions share a MIME type, and the last registration wins. "audio/mp4" is
     * registered by M4A (2) and then by F4A (9), so it maps to 9. "video/mp4" ends up mapping to
     * 22, the M4V code.
     */
    private val typeByMimeType = mutableMapOf<String, Int>()
    /**
     * Holds a comma-separated list of upper-case extensions in registration order, such as
     * "MP3,M4A,WAV,...". It is built once at the end of init, so registerType calls made later do
     * not add to it.
     */
    var supportedExtensions = ""

    /**
     * Runs on first access to the object, so both maps are filled before any lookup method can
     * run.
     */
    init {
        registerType("MP3", TYPE_MP3, "audio/mpeg")
        registerType("M4A", TYPE_M4A, "audio/mp4")
        registerType("WAV", TYPE_WAV, "audio/x-wav")
        registerType("AMR", TYPE_AMR, "audio/amr")
        registerType("AWB", TYPE_AWB, "audio/amr-wb")
        registerType("WMA", TYPE_WMA, "audio/x-ms-wma")
        registerType("OGG", TYPE_OGG, "application/ogg")
        registerType("FLAC", TYPE_FLAC, "audio/flac")
        registerType("F4A", TYPE_F4A, "audio/mp4")
        registerType("MID", TYPE_MIDI, "audio/midi")
        registerType("XMF", TYPE_MIDI, "audio/midi")
        registerType("RTTTL", TYPE_MIDI, "audio/midi")
        registerType("SMF", TYPE_SMF, "audio/sp-midi")
        registerType("IMY", TYPE_IMY, "audio/imelody")
        registerType("MP4", TYPE_MP4, "video/mp4")
        registerType("M4V", TYPE_M4V, "video/mp4")
        registerType("3GP", TYPE_3GP, "video/3gpp")
        registerType("3GPP", TYPE_3GP, "video/3gpp")
        registerType("3G2", TYPE_3G2, "video/3gpp2")
        registerType("3GPP2", TYPE_3G2, "video/3gpp2")
        registerType("WMV", TYPE_WMV, "video/x-ms-wmv")
        registerType("WEBM", TYPE_VIDEO_WEBM, "video/webm")
        registerType("JPG", TYPE_JPG, "image/jpeg")
        registerType("JPEG", TYPE_JPG, "image/jpeg")
        registerType("GIF", TYPE_GIF, "image/gif")
        registerType("PNG", TYPE_PNG, "image/png")
        registerType("BMP", TYPE_BMP, "image/x-ms-bmp")
        registerType("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp")
        registerType("SVG", TYPE_SVG, "image/svg+xml")
        registerType("WEBP", TYPE_WEBP, "image/webp")
        registerType("HEIC", TYPE_HEIC, "image/heic")
        registerType("TIFF", TYPE_TIFF, "image/tiff")
        registerType("AVIF", TYPE_AVIF, "image/avif")
        registerType("M3U", TYPE_M3U, "audio/x-mpegurl")
        registerType("PLS", TYPE_PLS, "audio/x-scpls")
        registerType("WPL", TYPE_WPL, "application/vnd.ms-wpl")
        registerType("ZIP", TYPE_ZIP, "application/zip")
        registerType("RAR", TYPE_RAR, "application/x-rar-compressed")
        registerType("7Z", TYPE_7Z, "application/x-7z-compressed")
        registerType("SRT", TYPE_SRT, "application/x-subrip")
        registerType("VTT", TYPE_VTT, "text/vtt")
        registerType("DOC", TYPE_DOC, "application/msword")
        registerType("DOCX", TYPE_DOCX, "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        registerType("XLS", TYPE_XLS, "application/vnd.ms-excel")
        registerType("XLSX", TYPE_XLSX, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        registerType("PDF", TYPE_PDF, "application/pdf")
        registerType("PPT", TYPE_PPT, "application/vnd.ms-powerpoint")
        registerType("PPTX", TYPE_PPTX, "application/vnd.openxmlformats-officedocument.presentationml.presentation")
        registerType("POTX", TYPE_POTX, "application/vnd.openxmlformats-officedocument.presentationml.template")
        registerType("TXT", TYPE_TXT, "text/plain")
        
        // Adds a comma before every extension except the first, which leaves no leading or
        // trailing separator.
        for (extension in typesByExtension.keys) {
            if (supportedExtensions.isNotEmpty()) {
                supportedExtensions += ","
            }
            supportedExtensions += extension
        }
    }

    /**
     * Overwrites any earlier entry for the same extension or MIME type. The extension must be
     * given in upper case, or path lookups will not find it.
     */
    fun registerType(extension: String, fileType: Int, mimeType: String) {
        typesByExtension[extension] = MediaFileType(fileType, mimeType)
        typeByMimeType[mimeType] = fileType
    }

    /**
     * Removes everything from the first '?' to the end; for example, "a.mp4?x=1" becomes "a.mp4".
     * A string without '?' comes back unchanged.
     */
    fun stripQueryString(url: String): String {
        return url.replace("\\?.*".toRegex(), "")
    }

    /**
     * An unknown MIME type yields 0, which lies outside every category range, so every is...Type
     * check returns false for it.
     */
    fun getTypeForMimeType(mimeType: String): Int {
        return typeByMimeType[mimeType] ?: 0
    }

    /**
     * Finds the first extension registered with the same type code and lower-cases it. For
     * "video/mp4", the code is 22, the first entry with code 22 is M4V, and the result is "m4v".
     * For "image/jpeg", the result is "jpg", because JPG is registered before JPEG.
     */
    fun getExtensionForMimeType(mimeType: String): String? {
        val id = typeByMimeType[mimeType]
        return if (id == null) null else {
            typesByExtension.entries.firstOrNull { it.value.fileType == id }?.key?.lowercase()
        }
    }

    /**
     * Matching ignores case, because the extension is upper-cased. Only the text after the last
     * dot counts, so "a.b/file" yields "B/FILE" and returns null. A trailing dot gives an empty
     * key, which also returns null.
     */
    fun getFileTypeByPath(path: String): MediaFileType? {
        val dotIndex = path.lastIndexOf(".")
        if (dotIndex < 0) {
            return null
        }
        val ext = path.substring(dotIndex + 1).uppercase()
        return typesByExtension[ext]
    }

    /**
     * Keeps the dot and the original case: "a.tar.GZ" gives ".GZ". A path with no dot gives an
     * empty string.
     */
    fun getFileExtension(path: String): String {
        val dotIndex = path.lastIndexOf(".")
        if (dotIndex < 0) {
            return ""
        }
        return path.substring(dotIndex)
    }

    /**
     * The result always starts with filename.md5Short(), and the extension comes from the MIME
     * type, not from the given name. For example, "photo.png" with "image/jpeg" gives the short
     * hash plus ".jpg". An unregistered MIME type gives the hash with no extension.
     */
    fun buildFileName(filename: String, mimeType: String): String {
        val ext = getExtensionForMimeType(mimeType)
        if (ext == null) {
            return filename.md5Short()
        }
        if (filename.endsWith(".$ext", true)) {
            return "${filename.md5Short()}.$ext"
        }
        return "${filename.md5Short()}.$ext"
    }

    /**
     * A null or empty path, or an unregistered extension, gives false. The file-based checks below
     * follow the same pattern.
     */
    fun isWordFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isWordType(fileType.fileType)
    }

    /**
     * Matches 71 to 72, which covers DOC and DOCX.
     */
    fun isWordType(type: Int): Boolean {
        return type in TYPE_DOC..TYPE_DOCX
    }

    fun isSpreadsheetFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isSpreadsheetType(fileType.fileType)
    }

    fun isSpreadsheetType(type: Int): Boolean {
        return type in TYPE_XLS..TYPE_XLSX
    }

    fun isPdfFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isPdfType(fileType.fileType)
    }

    fun isPdfType(type: Int): Boolean {
        return type == TYPE_PDF
    }

    fun isPresentationFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isPresentationType(fileType.fileType)
    }

    /**
     * Matches 101 to 103, so POTX templates count as presentations along with PPT and PPTX.
     */
    fun isPresentationType(type: Int): Boolean {
        return type in TYPE_PPT..TYPE_POTX
    }

    fun isTextFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isTextType(fileType.fileType)
    }

    fun isTextType(type: Int): Boolean {
        return type == TYPE_TXT
    }

    fun isSubtitleFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isSubtitleType(fileType.fileType)
    }

    /**
     * Matches 61 to 62, which covers SRT and VTT.
     */
    fun isSubtitleType(type: Int): Boolean {
        return type in TYPE_SRT..TYPE_VTT
    }

    fun isArchiveFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isArchiveType(fileType.fileType)
    }

    /**
     * Matches 51 to 53, which covers ZIP, RAR and 7Z.
     */
    fun isArchiveType(type: Int): Boolean {
        return type in TYPE_ZIP..TYPE_7Z
    }

    /**
     * The parameter is non-null, and an empty string has no dot, so getFileTypeByPath returns null
     * and the result is false without a separate empty check.
     */
    fun isAudioFile(path: String): Boolean {
        return getFileTypeByPath(path)?.fileType?.let { isAudioType(it) } ?: false
    }

    /**
     * Two ranges are needed because code 10 is never registered; the MIDI group, including SMF and
     * IMY, starts at 11.
     */
    fun isAudioType(type: Int): Boolean {
        return (type in TYPE_MP3..TYPE_F4A) || (type in TYPE_MIDI..TYPE_IMY)
    }

    fun isImageFile(path: String): Boolean {
        return getFileTypeByPath(path)?.fileType?.let { isImageType(it) } ?: false
    }

    /**
     * Matches 31 to 40, from JPG through AVIF.
     */
    fun isImageType(type: Int): Boolean {
        return type in TYPE_JPG..TYPE_AVIF
    }

    fun isVideoFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val fileType = getFileTypeByPath(path) ?: return false
        return isVideoType(fileType.fileType)
    }

    /**
     * Matches 21 to 26, from MP4 through WEBM.
     */
    fun isVideoType(type: Int): Boolean {
        return type in TYPE_MP4..TYPE_VIDEO_WEBM
    }

    /**
     * Only a type-code check exists for playlists, and neither resource picker tests it, so M3U,
     * PLS and WPL paths get the unknown icon and background.
     */
    fun isPlaylistType(type: Int): Boolean {
        return type in TYPE_M3U..TYPE_WPL
    }

    /**
     * Matches the MIME type exactly and with case, independent of the registry. The result
     * includes the leading dot, or is an empty string when the type is not listed.
     */
    fun getVideoExtension(mediaType: String): String {
        return when (mediaType) {
            "video/x-matroska" -> ".mkv"
            "video/quicktime" -> ".mov"
            "video/mp4" -> ".mp4"
            "video/x-m4v" -> ".m4v"
            "video/dvd" -> ".vob"
            "video/webm" -> ".webm"
            "video/mp2t" -> ".ts"
            "model/vnd.mts" -> ".mts"
            "application/mxf" -> ".mxf"
            "application/vnd.rn-realmedia" -> ".rm"
            "application/vnd.rn-realmedia-vbr" -> ".rmvb"
            "video/x-msvideo" -> ".avi"
            "video/x-sgi-movie" -> ".movie"
            "video/mpeg" -> ".mpeg"
            "video/x-ms-wmv" -> ".wmv"
            "video/x-ms-asf" -> ".asf"
            "video/x-flv" -> ".flv"
            "video/x-f4v" -> ".f4v"
            "video/divx" -> ".divx"
            "video/x-ms-dvr" -> ".dvr-ms"
            "video/3gpp" -> ".3gp"
            "video/3gpp2" -> ".3g2"
            "video/ogg" -> ".ogv"
            else -> ""
        }
    }

    /**
     * A blank path gets the unknown icon. For other paths the branches are tried in order, and the
     * first match wins. Image, video and audio also accept a match from the string extension
     * functions in app.common.ext. Word files have no branch here and get the unknown icon.
     */
    fun getDefaultIconResId(path: String?): Int {
        if (path.isNullOrBlank()) {
            return com.quatelin.libresource.R.mipmap.file_default_icon_unknown
        }

        return when {
            isImageFile(path) || path.isImageFile() -> com.quatelin.libresource.R.mipmap.file_default_icon_image
            isVideoFile(path) || path.isVideoFile() -> com.quatelin.libresource.R.mipmap.file_default_icon_video
            isAudioFile(path) || path.isAudioFile() -> com.quatelin.libresource.R.mipmap.file_default_icon_music
            isPdfFile(path) -> com.quatelin.libresource.R.mipmap.file_default_icon_pdf
            isPresentationFile(path) -> com.quatelin.libresource.R.mipmap.file_default_icon_ppt
            isTextFile(path) -> com.quatelin.libresource.R.mipmap.file_default_icon_txt
            isSubtitleFile(path) -> com.quatelin.libresource.R.mipmap.file_default_icon_vvt
            isSpreadsheetFile(path) -> com.quatelin.libresource.R.mipmap.file_default_icon_xls
            isArchiveFile(path) -> com.quatelin.libresource.R.mipmap.file_default_icon_zip
            else -> com.quatelin.libresource.R.mipmap.file_default_icon_unknown
        }
    }

    /**
     * Uses the same order as getDefaultIconResId and adds a Word branch last. For example,
     * "report.docx" passes every earlier check as false and gets the doc background.
     */
    fun getBackgroundResId(path: String?): Int {
        if (path.isNullOrBlank()) {
            return com.quatelin.libresource.R.mipmap.bg_file_unknown
        }

        return when {
            isImageFile(path) || path.isImageFile() -> com.quatelin.libresource.R.mipmap.bg_file_type_img
            isVideoFile(path) || path.isVideoFile() -> com.quatelin.libresource.R.mipmap.bg_video_default
            isAudioFile(path) || path.isAudioFile() -> com.quatelin.libresource.R.mipmap.bg_file_type_audio
            isPdfFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_pdf
            isPresentationFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_ppt
            isTextFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_txt
            isSubtitleFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_vtt
            isSpreadsheetFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_xls
            isArchiveFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_zip
            isWordFile(path) -> com.quatelin.libresource.R.mipmap.bg_file_type_doc
            else -> com.quatelin.libresource.R.mipmap.bg_file_unknown
        }
    }

    /**
     * Returns whole seconds, or 0 when the source cannot be opened, the duration key is missing,
     * or its value is not an integer. The retriever is released in finally, and runCatching keeps
     * a failing release from replacing the returned value.
     */
    fun getMediaDuration(filePath: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
            // Integer division truncates, so 2999 ms becomes 2 and any duration under one second
            // becomes 0.
            duration / 1000L // 转换为秒
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            runCatching { retriever.release() }
        }
    }
}
