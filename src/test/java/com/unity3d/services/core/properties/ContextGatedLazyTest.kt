/*
 * Shows that ContextGatedLazy reruns its initializer on every read until ClientProperties has an
 * application context. After that it caches the first value computed with the context set and
 * keeps it even when the context is cleared again.
 */
package com.unity3d.services.core.properties

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextGatedLazyTest {
    @After
    fun clearContext() = ClientProperties.setApplicationContext(null)

    @Test
    fun cachesOnlyOnceTheApplicationContextIsSet() {
        // Also cleared at the start, in case something earlier left a context set.
        ClientProperties.setApplicationContext(null)
        var calls = 0
        val lazy = ContextGatedLazy<Int>(ClientProperties.contextProvider) { ++calls }

        // Without a context every read recomputes, giving 1 and then 2, and nothing counts as
        // initialized.
        assertEquals(1, lazy.value)
        assertEquals(2, lazy.value)
        assertFalse(lazy.isInitialized())

        ClientProperties.setApplicationContext(RuntimeEnvironment.getApplication())
        // The third call runs with the context set, and its result is cached.
        assertEquals(3, lazy.value)
        assertTrue(lazy.isInitialized())

        ClientProperties.setApplicationContext(null)
        // Clearing the context again does not drop the cached 3.
        assertEquals(3, lazy.value)
    }
}
