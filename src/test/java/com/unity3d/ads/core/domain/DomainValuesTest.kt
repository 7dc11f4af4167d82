/*
 * Pins the equality, hash and toString behaviour of the LaunchFlag and TokenTimeout values, and
 * the null checks in the constructor of AndroidGetUniversalRequestCommonAttributes.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.domain.coherence.CoherenceLibraryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DomainValuesTest {
    @Test
    fun launchFlagEqualityHashAndText() {
        // 65 equals 31 * value + minSdk: 31 * 2 + 3 = 65.
        assertEquals(65, LaunchFlag(2, 3).hashCode())
        assertEquals("LaunchFlag(value=2, minSdk=3)", LaunchFlag(2, 3).toString())
        assertEquals(LaunchFlag(2, 3), LaunchFlag(2, 3))
        assertNotEquals(LaunchFlag(2, 4), LaunchFlag(2, 3))
    }

    @Test
    fun tokenTimeoutEqualityAndText() {
        assertEquals(TokenTimeout(1000, TokenTimeoutSource.BASE), TokenTimeout(1000, TokenTimeoutSource.BASE))
        // The same ms with a different source compares unequal, so the source takes part in
        // equality.
        assertNotEquals(TokenTimeout(1000, TokenTimeoutSource.DEFAULT), TokenTimeout(1000, TokenTimeoutSource.BASE))
        assertEquals("TokenTimeout(ms=750, source=DEFAULT)", TokenTimeout(750, TokenTimeoutSource.DEFAULT).toString())
    }

    @Test
    fun universalRequestAttributesRejectNullsByName() {
        // Each case passes one null and one valid argument, so only one check can fire, and its
        // NullPointerException message must name that parameter.
        val session = AndroidSessionRepository()
        assertEquals(
            "sessionRepository is marked non-null but is null",
            assertThrows(NullPointerException::class.java) { AndroidGetUniversalRequestCommonAttributes(null, CoherenceLibraryManager()) }.message,
        )
        assertEquals(
            "coherenceLibraryManager is marked non-null but is null",
            assertThrows(NullPointerException::class.java) { AndroidGetUniversalRequestCommonAttributes(session, null) }.message,
        )
    }
}
