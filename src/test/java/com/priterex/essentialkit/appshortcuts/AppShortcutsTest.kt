/*
 * Exercises AppShortcuts under Robolectric: publishing and removing dynamic shortcuts through
 * ShortcutManager, the matching updates to the listener list read through _Lifecycles, and the
 * path from AppShortcutRedirectActivity back to the click listener. setUp clears the static
 * clickListener and launchedShortcut so state from one test cannot reach the next. The launch test
 * covers both orders: a listener already set when the redirect runs, and a redirect that arrives
 * first and is delivered only after a listener is initialized and the main looper has run.
 */
package com.priterex.essentialkit.appshortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Looper
import coil.util._Lifecycles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppShortcutsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val shortcutManager = activity.getSystemService(ShortcutManager::class.java)!!
    private val shortcuts = AppShortcuts(activity)
    private val clicks = mutableListOf<String>()

    @Before
    fun setUp() {
        AppShortcuts.clickListener = null
        AppShortcuts.launchedShortcut = null
    }

    /**
     * Reads the shortcut ids held by the first listener registered for the activity.
     */
    private fun indexed() = _Lifecycles.getShortcutInfoListeners(activity)[0].shortcuts

    @Test
    fun addPublishesShortcutWithIconAndTellsListeners() {
        // The asserts below expect Shortcut-Icon.png to load as a bitmap icon 48 pixels wide.
        shortcuts.Add(AppShortcutItem("scores", "Scores", "Open the scores", "Shortcut-Icon.png"))

        val published = shortcutManager.dynamicShortcuts.single()
        assertEquals("scores", published.id)
        assertEquals("Scores", published.shortLabel)
        assertEquals("Open the scores", published.longLabel)
        assertEquals(AppShortcutRedirectActivity::class.java.name, published.intent!!.component!!.className)
        assertEquals("scores", published.intent!!.getStringExtra(AppShortcuts.IDENTIFIER_KEY))
        assertEquals(Icon.TYPE_BITMAP, published.icon!!.type)
        assertEquals(48, published.icon!!.bitmap.width)
        assertTrue("scores" in indexed())
        // Adding also reports the shortcut as used to the ShortcutManager.
        assertEquals(listOf("scores"), shadowOf(shortcutManager).reportedShortcutsUsed)
        assertEquals("App Shortcuts", shortcuts.featureName)
    }

    @Test
    fun removeDropsShortcutAndTellsListeners() {
        shortcuts.Add(AppShortcutItem("news", "News", "", null))
        shortcuts.Remove("news")

        assertTrue(shortcutManager.dynamicShortcuts.isEmpty())
        assertTrue("news" !in indexed())
    }

    @Test
    fun emptyTitleOrMissingIconPublishesNothing() {
        shortcuts.Add(AppShortcutItem("untitled", "", "sub", null))
        // Either an empty short title or an icon path that cannot be loaded keeps the shortcut
        // from being published or passed to listeners.
        shortcuts.Add(AppShortcutItem("iconless", "Iconless", "sub", "missing.png"))

        assertTrue(shortcutManager.dynamicShortcuts.isEmpty())
        assertTrue("untitled" !in indexed() && "iconless" !in indexed())
    }

    @Test
    fun launchThroughRedirectReachesListenerInEitherOrder() {
        val launcher = ComponentName(activity, "com.example.Main")
        // Registers a launcher activity, so the redirect has a main activity to start after
        // handing on the id.
        shadowOf(activity.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        fun launch(id: String): Activity {
            val intent = Intent(activity, AppShortcutRedirectActivity::class.java).putExtra(AppShortcuts.IDENTIFIER_KEY, id)
            return Robolectric.buildActivity(AppShortcutRedirectActivity::class.java, intent).create().get()
        }

        shortcuts.Initialize { clicks += it }
        val redirect = launch("first")
        assertEquals(listOf("first"), clicks)
        assertTrue(redirect.isFinishing)
        assertEquals(launcher, shadowOf(redirect).nextStartedActivity.component)

        // With the listener cleared, the second launch arrives before any listener exists.
        AppShortcuts.clickListener = null
        launch("second")
        shortcuts.Initialize { clicks += it }
        // Initialize does not deliver the pending id at once; it arrives only after the main
        // looper runs its posted work.
        assertEquals(listOf("first"), clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("first", "second"), clicks)
    }
}
