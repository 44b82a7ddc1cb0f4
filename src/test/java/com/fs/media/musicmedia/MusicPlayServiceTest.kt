/*
 * Robolectric tests of MusicPlayService with songs served from a loopback socket that accepts
 * connections and never answers, so each song stays loading. Each test starts a daemon thread that
 * accepts and keeps every connection, creates the service, plays a list, then acts on it through
 * notification broadcasts, direct calls or a binder proxy. tap turns a broadcast into the service
 * start the receiver asks for and delivers it through the controller. At the end the service is
 * destroyed and the server and every held socket are closed.
 */
package com.fs.media.musicmedia

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fs.controler.bean.MediaBeanImp
import com.fs.media.IMusicService
import com.fs.media.musicmedia.service.MusicPlayService
import com.fs.media.musicmedia.utils.MusicPlayConfig
import com.fs.media.musicmedia.utils.MusicPlayConfig.PlayStatus
import com.quatelin.libbase.base.BaseApplication
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The songs never finish loading (Robolectric's audio output would finish any song at once), so
 * each control lands on a known state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MusicPlayServiceTest {
    /**
     * The application that broadcasts are sent through and service starts are read from.
     */
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    /** Songs are served by a local server that accepts and never answers: each stays loading. */
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    /**
     * The accept thread appends while the test thread closes them all at the end, so a
     * copy-on-write list is used.
     */
    private val held = java.util.concurrent.CopyOnWriteArrayList<Socket>()

    /**
     * Each song's address carries its title and points at the silent server.
     */
    private fun song(title: String) =
        MediaBeanImp(url = "http://127.0.0.1:${server.localPort}/$title.mp3", title = title, isLocal = false)

    /** A tap on a notification control: its broadcast, the receiver's service start, the service. */
    private fun tap(controller: ServiceController<MusicPlayService>, action: String) {
        Thread.sleep(550) // the receiver drops a tap that comes within 500 ms of the one before
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcast receiver starts the service; the started intent must carry the tapped
        // action.
        val start = shadowOf(app).nextStartedService
        assertEquals(action, start.action)
        // Robolectric does not run the start by itself, so the controller delivers the intent with
        // flags 0 and start id 1.
        controller.withIntent(start).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playsPausesAndSkipsFromTheNotificationControls() {
        // Daemon, so it cannot keep the JVM alive; closing the server makes accept throw, which
        // runCatching turns into the loop's end.
        thread(isDaemon = true) { runCatching { while (true) held += server.accept() } }
        val controller = Robolectric.buildService(MusicPlayService::class.java).create()
        val service = controller.get()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating the service has already posted its notification.
        assertNotNull(shadowOf(notifications).getNotification(6666))

        service.play(listOf(song("one"), song("two")), 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("one", service.musicTitle())
        // The first song is still loading, so the player is in RELEASE.
        assertEquals(PlayStatus.RELEASE, service.getMPlayer()?.status)

        // The first change tap moves to RESUME and counts as playing; the second pauses.
        tap(controller, MusicPlayConfig.PlayAction.change)
        assertEquals(PlayStatus.RESUME, service.getMPlayer()?.status)
        assertTrue(service.isPlaying)

        tap(controller, MusicPlayConfig.PlayAction.change)
        assertEquals(PlayStatus.PAUSE, service.getMPlayer()?.status)
        assertFalse(service.isPlaying)

        // Next moves to index 1, and the new song is loading, so the player is back in RELEASE.
        tap(controller, MusicPlayConfig.PlayAction.next)
        assertEquals("two", service.musicTitle())
        assertEquals(1, service.currentIndex())
        assertEquals(PlayStatus.RELEASE, service.getMPlayer()?.status)

        controller.destroy()
        server.close()
        held.forEach { it.close() }
    }

    @Test
    fun playNextOnAnEarlierSongPlaysItRightAfterTheCurrentOne() {
        thread(isDaemon = true) { runCatching { while (true) held += server.accept() } }
        val controller = Robolectric.buildService(MusicPlayService::class.java).create()
        val service = controller.get()
        val one = song("one")
        // Playback starts at index 2, the last song.
        service.play(listOf(one, song("two"), song("three")), 2, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("three", service.musicTitle())

        // "Play next" on the first song moves it to follow the one playing.
        service.nextPlay(one)
        shadowOf(Looper.getMainLooper()).idle()
        // After nextPlay, next goes to the moved song rather than wrapping to the start or
        // stopping.
        tap(controller, MusicPlayConfig.PlayAction.next)
        assertEquals("one", service.musicTitle())

        controller.destroy()
        server.close()
        held.forEach { it.close() }
    }

    @Test
    fun aSongRemovedThroughTheBinderLeavesTheList() {
        thread(isDaemon = true) { runCatching { while (true) held += server.accept() } }
        val controller = Robolectric.buildService(MusicPlayService::class.java).create()
        val service = controller.get()
        service.play(listOf(song("one"), song("two"), song("three")), 2, "")
        shadowOf(Looper.getMainLooper()).idle()

        // A client bound from another process talks through the proxy, which parcels the song.
        val client = IMusicService.Stub.Proxy(service.onBind(Intent()))
        // A fresh song with the same address and title: it is removed although it is not the
        // object passed to play.
        client.remove(song("one"))
        shadowOf(Looper.getMainLooper()).idle()
        // The other songs stay in their order.
        assertEquals(listOf("two", "three"), service.musicList().map { it.title })

        controller.destroy()
        server.close()
        held.forEach { it.close() }
    }
}
