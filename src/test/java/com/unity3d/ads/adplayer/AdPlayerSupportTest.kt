/*
 * Checks two helpers of the ad player: the static taskRemovedDuringShow flag of
 * AdTaskRemovalDetectionService, and cornerRadii in AndroidWebViewContainerKt.
 */
package com.unity3d.ads.adplayer

import android.content.Intent
import kotlin.Pair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdPlayerSupportTest {
    @Test
    fun taskRemovalIsFlaggedUntilTheNextStart() {
        val controller = Robolectric.buildService(AdTaskRemovalDetectionService::class.java).create()
        AdTaskRemovalDetectionService.taskRemovedDuringShow.set(true)
        // Starting the service clears a flag left set beforehand.
        controller.startCommand(0, 1)
        assertFalse(AdTaskRemovalDetectionService.taskRemovedDuringShow.get())

        // Removing the task sets the flag and makes the service stop itself.
        controller.get().onTaskRemoved(Intent())
        assertTrue(AdTaskRemovalDetectionService.taskRemovedDuringShow.get())
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun cornerRadiiPairsCornersInOrderUpToTheShorterList() {
        // Values are paired with the four corners in order and cut to Int: 8.7 becomes 8 and 0.2f
        // becomes 0. The fifth value, 9, has no corner and is dropped.
        assertEquals(
            listOf(
                Pair("corner-radius-top-left", 4), Pair("corner-radius-top-right", 8),
                Pair("corner-radius-bottom-left", 0), Pair("corner-radius-bottom-right", 2),
            ),
            AndroidWebViewContainerKt.cornerRadii(arrayListOf<Any>(4, 8.7, 0.2f, 2L, 9)),
        )
        // A shorter list names only as many corners as it has values.
        assertEquals(
            listOf(Pair("corner-radius-top-left", 5)),
            AndroidWebViewContainerKt.cornerRadii(arrayListOf<Any>(5)),
        )
    }
}
