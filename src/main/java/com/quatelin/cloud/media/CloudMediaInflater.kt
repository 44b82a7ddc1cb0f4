/*
 * Stateless singleton that builds the cloud media layout binding. It passes the inflater, the
 * optional parent and the attach flag straight to the generated binding's inflate method and
 * returns the result.
 */
package com.quatelin.cloud.media

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CloudMediaBinding as ActivityCloudMediaBinding
import app.functional.ParseWhiteCallback

object CloudMediaInflater : ParseWhiteCallback<LayoutInflater, ViewGroup?, Boolean, ActivityCloudMediaBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ActivityCloudMediaBinding {
        return ActivityCloudMediaBinding.inflate(inflater, parent, attachToParent)
    }
}
