/*
 * Holds javascript: URL snippets that rewrite the content of the page's viewport meta tag to
 * change layout width and zoom limits. Each snippet wraps its code in a function that calls itself
 * at once, so its variables do not leak into the page's globals.
 */
package com.fs.browser.constants

object JavaScripts {

    // 将视口宽度设为设备宽度
    const val forceScale = "javascript:(function() { document.querySelector('meta[name=\"viewport\"]').setAttribute(\"content\",\"width=device-width\"); })();"

    // 桌面模式，拉宽网页
    val desktopMode = "javascript:(function() {\n" +
                "        let metaViewPort = document.querySelector('meta[name=\"viewport\"]');\n" +
                "        if(!metaViewPort){\n" +
                "            return;\n" +
                "        }\n" +
                "        let xxx = metaViewPort.getAttribute(\"content\").split(\",\");\n" +
                "        for(let i=0; i<xxx.length; i++){\n" +
                "            if(xxx[i].trim().startsWith(\"width=\")){\n" +
                "                xxx[i] = \"width=1280\";\n" +
                "            }\n" +
                "        }\n" +
                "        let new_content = xxx.join(\",\");\n" +
                "        metaViewPort.setAttribute('content',new_content);\n" +
                "        })();"

    // 桌面模式，拉宽网页，并移除最小/最大缩放限制
    val desktopModeAndForceScale = "javascript:(function() {\n" +
                "        if(!document.querySelector('meta[name=\"viewport\"]')){\n" +
                "            return;\n" +
                "        }\n" +
                "        let xxx = document.querySelector('meta[name=\"viewport\"]').getAttribute(\"content\").split(\",\");\n" +
                "        let yyy = [];\n" +
                "        for(let i=0; i<xxx.length; i++){\n" +
                "            if(xxx[i].trim().startsWith(\"width=\")){\n" +
                "                xxx[i] = \"width=1280\";\n" +
                "            }\n" +
                "            if(!xxx[i].trim().startsWith(\"minimum-scale\") && !xxx[i].trim().startsWith(\"maximum-scale=\")){\n" +
                "                yyy.push(xxx[i]);\n" +
                "            }\n" +
                "        }\n" +
                "        let new_content = yyy.join(\",\");\n" +
                "        document.querySelector('meta[name=\"viewport\"]').setAttribute('content',new_content);\n" +
                "        })();"
}
