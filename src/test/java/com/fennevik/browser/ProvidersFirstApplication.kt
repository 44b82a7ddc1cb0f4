/*
 * Replaces Application.onCreate under Robolectric. Each test's application starts with a fresh
 * EventBus default, TheRouter is given this application, and only then are the manifest's
 * providers created through Robolectric, each with its own ProviderInfo.
 */
package com.fennevik.browser

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Android creates the manifest's content providers (TheRouter's and Firebase's start-up providers)
 * before the application's onCreate; Robolectric does not (robolectric#8461). With this shadow the
 * framework's Application.onCreate, the first call of OKApp.onCreate, creates them first, highest
 * initOrder first, as the system does. Each test's application is a new process on a device, so the
 * process-wide EventBus starts empty too (a class's tests share a JVM, where it would still hold the
 * subscribers OKApp registered for an earlier test), and TheRouter starts screens from this
 * application rather than from the first one its provider was given.
 */
@Implements(Application::class)
class ProvidersFirstApplication : ShadowApplication() {
    /**
     * The real Application this shadow is attached to, injected by Robolectric.
     */
    @RealObject
    private lateinit var application: Application

    @Implementation
    fun onCreate() {
        // Clearing the static field makes the next EventBus.getDefault() build a new instance.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance")
            .apply { isAccessible = true }.set(null, null)
        com.therouter.setContext(application)
        val providers = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        // For example, providers with initOrder 100 and 0 are created in that order.
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
