/*
 * Collects what parsing one page produced: the observed media entries, an optional resolved video
 * URL, a list of candidate videos, and the page's href, cover and title. The bean and its nested
 * classes are Serializable, so the whole result can be passed or stored as one unit.
 */
package com.fs.parse.data

import java.io.Serializable

class JsParseBean(
) : Serializable {
    var observeResult = ArrayList<ObserveResult>()
    var realVideoUrl: RealVideoUrlRes? = null
    var whiteVideos: ArrayList<WhiteVideoUrlRes> = ArrayList()
    var href: String = ""
    var cover: String = ""
    var title: String = ""

    override fun toString(): String {
        return "JsParseBean(observeResult=$observeResult, realVideoUrl=$realVideoUrl, whiteVideos=$whiteVideos, href='$href', cover='$cover', title='$title')"
    }


    /**
     * Inner classes keep a reference to the enclosing JsParseBean. Each instance must be created
     * through one, and serializing it also serializes that outer bean.
     */
    inner class ObserveResult : Serializable {
        var name: String = ""
        var pageTitle: String = ""
        var pageSrc: String = ""
        var src: String = ""
        var duration: String = ""
        var cookie: String = ""
    }

    inner class RealVideoUrlRes : Serializable {
        var url: String? = ""
        var contentType: String? = ""
        var contentLength: String? = ""
        var responseText: String? = ""

    }

    inner class WhiteVideoUrlRes : Serializable {
        var url: String = ""
        var contentType: String = ""
        var contentLength: String = ""
        var quality: String = ""
        var width: String = ""
        var height: String = ""
        var cover: String = ""
        var title: String = ""
        var href: String = ""
        var mineType: String = ""
    }


}
