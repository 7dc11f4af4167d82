/*
 * Checks the text form of two enums and the value semantics of HeaderBiddingTokenResult under
 * Robolectric, which supplies a working android.util.Base64 on the JVM.
 */
package com.unity3d.ads.core.data.model

import android.util.Base64
import com.google.protobuf.ByteString
import gatewayprotocol.v1.`HeaderBiddingTokenOuterClass$HeaderBiddingToken` as HeaderBiddingToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValueClassesTest {
    @Test
    fun enumTextIsTheLowerCaseName() {
        assertEquals("limited", HeaderBiddingTokenType.LIMITED.toString())
        assertEquals("init_finished", SessionTokenWait.INIT_FINISHED.toString())
    }

    @Test
    fun headerBiddingTokenResultComparesItsThreeFieldsAndDerivesItsValueFromTheToken() {
        // The last byte is negative, so the Base64 check also covers a byte outside 0..127.
        val bytes = byteArrayOf(1, 2, 3, -1)
        val result = HeaderBiddingTokenResult(HeaderBiddingToken(ByteString.copyFrom(bytes)), HeaderBiddingTokenType.FULL, SessionTokenWait.STORED)
        val same = HeaderBiddingTokenResult(HeaderBiddingToken(ByteString.copyFrom(bytes)), HeaderBiddingTokenType.FULL, SessionTokenWait.STORED)

        // value is read through its delegate and must equal the token's bytes in NO_WRAP Base64,
        // with no line breaks.
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), result.`value$delegate`.value)
        assertEquals(same, result)
        assertEquals(same.hashCode(), result.hashCode())
        // Same token and type but a different wait must compare unequal, so the wait takes part in
        // equality.
        assertNotEquals(HeaderBiddingTokenResult(result.token, HeaderBiddingTokenType.FULL, SessionTokenWait.DEADLINE), result)
    }
}
