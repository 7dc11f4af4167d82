/*
 * Installs PlatformEventObserver on the Robolectric application from a background thread and reads
 * back what CoherenceBridge.events records under handle 7. Each recorded event is compared as a
 * list of three values: two numbers, then an activity class name or null. The test drives one
 * activity through its whole lifecycle and sends two trim-memory levels and a low-memory call. It
 * then checks the exact sequence recorded after the initial snapshot.
 */
package com.unity3d.coherence

import android.app.Activity
import android.content.ComponentCallbacks2
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlatformEventObserverTest {
    /**
     * Each recorded entry is turned into a list so whole sequences compare with assertEquals; an
     * unknown handle gives an empty list.
     */
    private fun events(handle: Long) = CoherenceBridge.events[handle].orEmpty().map { it.toList() }

    @Test
    fun installForwardsLifecycleAndMemoryEventsToTheBridge() {
        val app = RuntimeEnvironment.getApplication()
        // Installed from a background thread, so registration is posted to the main thread.
        Thread { PlatformEventObserver.install(app, 7L) }.apply { start(); join() }
        // Nothing is recorded until the main looper runs the registration that was posted to it.
        assertEquals(emptyList<Any>(), events(7L))
        shadowOf(Looper.getMainLooper()).idle()
        // The first event after idling is the initial snapshot, (1, 1, null).
        assertEquals(listOf(1, 1, null), events(7L).first())
        // Counts the events so far; only when the snapshot is the only one does the expected list
        // include a (2, 0, null) event after the first two lifecycle events.
        val afterSnapshot = events(7L).size

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // finish() is called before the activity is paused, stopped and destroyed, so those
        // callbacks happen while it is finishing.
        controller.get().finish()
        controller.pause().stop().destroy()
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        app.onLowMemory()

        val name = Activity::class.java.name
        val foreground = if (afterSnapshot == 1) listOf(listOf(2, 0, null)) else emptyList()
        // The expected events follow in the order recorded, and events that name an activity carry
        // its class name.
        assertEquals(
            listOf(listOf(16, 0, name), listOf(17, 0, name)) + foreground + listOf(
                listOf(18, 0, name), listOf(19, 16, name), listOf(20, 16, name), listOf(3, 0, null),
                listOf(21, 16, name), listOf(7, 0, null), listOf(7, 0, null),
            ),
            events(7L).drop(afterSnapshot),
        )
    }
}
