/*
 * Each function returns JavaScript source as a string. The two layout modes differ only in the
 * viewport content they pass to the shared helper. The colour script is a bare expression whose
 * value is its result, while the viewport scripts carry a javascript: prefix and return nothing.
 */
package adfilter

/** Scripts the page client runs in pages. */
object PageScripts {
    /** The page's theme colour: its theme-color meta tag, else the body's background colour. */
    fun themeColorScript(): String =
        "(function(){var m=document.querySelector('meta[name=\"theme-color\"]');" +
            "if(m&&m.content)return m.content;" +
            "return document.body?window.getComputedStyle(document.body).backgroundColor:null;})()"

    /** Lays the page out at desktop width. */
    fun desktopModeScript(): String = viewport("width=1024, user-scalable=yes")

    /** Lays the page out at device width, zoom allowed. */
    fun mobileModeScript(): String = viewport("width=device-width, initial-scale=1, user-scalable=yes")

    /**
     * Finds the viewport meta tag, creating one in head if absent, then sets its content; desktop
     * mode yields width=1024, user-scalable=yes. content must hold no single quote, since it sits
     * inside a quoted JS string.
     */
    private fun viewport(content: String): String =
        "javascript:(function(){var m=document.querySelector('meta[name=\"viewport\"]');" +
            "if(!m){m=document.createElement('meta');m.name='viewport';document.head.appendChild(m);}" +
            "m.setAttribute('content','$content');})();"
}
