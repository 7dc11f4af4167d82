/*
 * Checks that, among BannerAdSize values, only InlineAdaptive and AnchoredAdaptive expose
 * availableWidth, that it is null when no width is given, and that adaptive sizes are equal only
 * when both their kind and their width match.
 */
package com.moloco.sdk.publisher

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BannerAdSizeTest {
    @Test
    fun onlyAdaptiveSizesCarryAWidthAndCompareByIt() {
        val sizes = listOf(BannerAdSize.Standard, BannerAdSize.MREC, BannerAdSize.Tablet, BannerAdSize.InlineAdaptive(320), BannerAdSize.AnchoredAdaptive())
        val widths = sizes.map {
            when (it) {
                is BannerAdSize.InlineAdaptive -> it.availableWidth
                is BannerAdSize.AnchoredAdaptive -> it.availableWidth
                else -> -1
            }
        }
        // -1 marks the fixed sizes; AnchoredAdaptive() with no argument gives null.
        assertEquals(listOf(-1, -1, -1, 320, null), widths)
        assertNull(BannerAdSize.InlineAdaptive().availableWidth)
        assertEquals(BannerAdSize.InlineAdaptive(320), BannerAdSize.InlineAdaptive(320))
        assertNotEquals(BannerAdSize.InlineAdaptive(320), BannerAdSize.AnchoredAdaptive(320))
        assertNotEquals(BannerAdSize.InlineAdaptive(320), BannerAdSize.InlineAdaptive(300))
    }
}
