/*
 * Flags telling a tab item which parts changed: snapshot, icon.
 */
package com.fennevik.browser.browser.tab

import java.io.Serializable

data class TabsPayloads(
    var changeSnapshot: Boolean = false,
    var changeIcon: Boolean = false,
) : Serializable
