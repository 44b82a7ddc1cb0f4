/*
 * Lists the share targets, each pairing a type name with a label string resource and an icon
 * resource. The five social networks take their icons from mipmaps, while the public link,
 * protected link and more entries take theirs from drawables.
 */
package com.quatelin.branotia.enums

import com.quatelin.libresource.R

enum class ShareMenuEnum(var typeName: String, var descRsId: Int, var resId: Int) {
    // rsId为的strings id
    FACEBOOK("Facebook", R.string.share_fb, R.mipmap.share_social_facebook),
    INS("Instagram", R.string.share_ins, R.mipmap.share_social_instagram),
    X("X", R.string.share_x, R.mipmap.share_social_x),
    LINE("LINE", R.string.share_line, R.mipmap.share_social_line),
    TELEGRAM("Telegram", R.string.share_telegram, R.mipmap.share_social_telegram),
    /**
     * Here the type name is a lowercase identifier rather than a brand name.
     */
    PUBLIC("public_link", R.string.share_public, R.drawable.share_icon_public_link),
    PROTECTED("protected_link", R.string.share_protected, R.drawable.share_icon_protected_link),
    MORE("more", R.string.share_more, R.drawable.share_icon_more),
}
