/*
 * Hides page elements the user has marked as ads by injecting JavaScript into a WebView. Marks are
 * stored per host and read from AbpDatabase.adsMarkDao, and each mark's type and URL are passed to
 * the page function _xdfilterAdBlock, which removes matching img, a or iframe elements. Marks that
 * match nothing yet are kept in two page-level arrays, and reloadFilterScript retries them on a
 * timer. markAdsScript must run in the page before any hide call or the reload script, because
 * both use the function and arrays it defines.
 */
package jp.syvozo.yuzubrowser.adblock

import android.webkit.ValueCallback
import android.webkit.WebView

import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseApplication

import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase

import app.common.UrlUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkAdsBlocker {
    companion object {
        /**
         * Injects the marking functions on the calling thread, then loads the host's marks in
         * applicationScope and returns to the main thread for each WebView call. When the host has
         * no marks, the coroutine ends before the reload script is injected.
         */
        fun initMarkedAds(webView: WebView?, url: String?) {
            webView?.evaluateJavascript("javascript:" + markAdsScript, null)
            if (url == null) {
                return
            }
            BaseApplication.applicationScope.launch {
                if (AbpDatabase.adsMarkDao.getByHref(UrlUtils.getHost(url)).isNullOrEmpty()) {
                    return@launch
                }
                // Marks are looked up by UrlUtils.getHost(url), so every page that gives the same
                // host value shares one list.
                AbpDatabase.adsMarkDao.getByHref(UrlUtils.getHost(url))?.let { list ->
                    for (item in list) {
                        // WebView may only be used on the main thread, so each mark switches to
                        // Dispatchers.Main while the database query stays outside this block.
                        withContext(Dispatchers.Main){
                            hideSelectedElement(webView, item.type, item.markURL)
                        }
                    }
                }
                // The retry loop starts only after every mark has been tried once, so the pending
                // arrays already hold the unmatched URLs. It runs at once and then after delays of
                // 200, 400 and so on up to 2000 ms: ten passes, with the last about 9 seconds
                // after the first. It stops early once both arrays are empty.
                withContext(Dispatchers.Main){
                    webView?.evaluateJavascript("javascript:" + reloadFilterScript, null)
                }
            }

        }

        fun hideSelectedElement(view: WebView?, type: String, src: String, callback: ValueCallback<String?>? = null) {
            LogUtils.eTag("adblock","hidSelectedElementByRes type=$type src=$src")
            // Values go into a single-quoted JS string literal, so quotes and backslashes are escaped
            val safeType = type.replace("\\", "\\\\").replace("'", "\\'")
            // Backslashes are doubled before quotes are escaped. The other order would double the
            // backslash just added, so a'b would become a\\'b instead of a\'b.
            val safeSrc = src.replace("\\", "\\\\").replace("'", "\\'")
            // For img, _xdfilterAdBlock removes an element on any of three matches: an exact src
            // match; a src containing token whose part before ? minus the https host equals the
            // mark's (for example, both reduce to /p/a.jpg); or a srcset candidate contained in
            // the mark. For link, it compares a href and iframe src exactly. An unmatched mark is
            // added to its pending array once, and a matched one is removed from it.
            val scriptStr: String = """
                _xdfilterAdBlock('$safeType','$safeSrc');
              """.trimIndent()
            // The script's value is true when something was removed, and the callback, if given,
            // receives it as the result string from evaluateJavascript.
            view?.evaluateJavascript("javascript:" + scriptStr, callback)
        }

        /**
         * Does the same per-host pass as initMarkedAds but injects neither script, so
         * markAdsScript must already be in the page. A null url or a null list does nothing.
         */
        suspend fun markedAdsBlocker(view: WebView?, url: String?) {
            url?.let {
                // Marks are read in the caller's coroutine context, and only the hide calls move
                // to the main thread.
                AbpDatabase.adsMarkDao.getByHref(UrlUtils.getHost(it))?.let { list ->
                    for (item in list) {
                        withContext(Dispatchers.Main){
                            hideSelectedElement(view, item.type, item.markURL)
                        }
                    }
                }
            }

        }

        // Removes marked images/links from the page; elements not found yet are remembered for a later retry
        val markAdsScript: String
            get() = """
                var _xdfilterImgUrls = [];
                var _xdfilterLinkUrls = [];
                function _xdfilterAdBlock(typ, src){
                	  let _xdfilter=false
                    if(typ == "img"){
                        let tempArr = document.querySelectorAll("img");
                        tempArr.forEach(item => {
                            if(item.src == src){
                				 _xdfilter=true;
                               item.parentNode.removeChild(item);
                               return;
                            }
                             if(item.src.indexOf("token")>-1 && item.src.split("?")[0].replace(/https:\/\/[^/]+/, "") == src.split("?")[0].replace(/https:\/\/[^/]+/, "")){
                               _xdfilter=true
                               item.parentNode.removeChild(item);
                               return;
                            }
                            if(item.srcset){
                              item.srcset.split(",").forEach(itsrcsetitem=>{
                                  if(itsrcsetitem.trim().split(" ")[0].length>0 && src.indexOf(itsrcsetitem.trim().split(" ")[0]) > -1 && item.parentNode){
                                      _xdfilter=true;
                                      item.parentNode.removeChild(item);
                                  }
                              })
                              if(_xdfilter) return;
                            }
                        });
                    }
                
                    if(typ == "link"){
                        let tempArr = document.querySelectorAll("a");
                        tempArr.forEach(item => {
                            if(item.href == src) {
                				_xdfilter=true
                            	item.parentNode.removeChild(item);
                              return;
                            }
                        });
                        tempArr = document.querySelectorAll("iframe");
                        tempArr.forEach(item => {
                            if(item.src == src){
                				 _xdfilter=true
                            	 item.parentNode.removeChild(item);
                               return;
                            }
                        });
                    }
                    
                    if(!_xdfilter){
                        if(typ == "img"){
                            if(_xdfilterImgUrls.indexOf(src)==-1) _xdfilterImgUrls.push(src);
                        }
                        if(typ == "link"){
                            if(_xdfilterLinkUrls.indexOf(src)==-1) _xdfilterLinkUrls.push(src);
                        }
                    }else{
                        if(typ == "img"){
                            if(_xdfilterImgUrls.indexOf(src)>-1) _xdfilterImgUrls.splice(_xdfilterImgUrls.indexOf(src), 1);
                        }
                        if(typ == "link"){
                            if(_xdfilterLinkUrls.indexOf(src)>-1) _xdfilterLinkUrls.splice(_xdfilterLinkUrls.indexOf(src), 1);
                        }
                    }
                    return _xdfilter;
                    
                }
            """.trimIndent()

        // Retries the remembered URLs with a growing delay, up to 2 seconds
        val reloadFilterScript: String
            get() = """
              function _xdreloadfilter(_time=200){
                if(_time>2000) return
                if(_xdfilterImgUrls.length>0){
                    for(let i=0; i<_xdfilterImgUrls.length; i++){
                        _xdfilterAdBlock("img", _xdfilterImgUrls[i])
                    }
                }
                if(_xdfilterLinkUrls.length>0){
                    for(let i=0; i<_xdfilterLinkUrls.length; i++){
                        _xdfilterAdBlock("link", _xdfilterLinkUrls[i])
                    }
                }
        
                if(_xdfilterImgUrls.length>0 || _xdfilterLinkUrls.length>0){
                    setTimeout(function() {
                        _xdreloadfilter(_time+200);
                    }, _time);
                }
            }
            _xdreloadfilter();
            """.trimIndent()
    }
}
