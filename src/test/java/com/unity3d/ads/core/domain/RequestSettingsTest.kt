/*
 * Covers three request-setting helpers: CommonGetTokenTimeout, GetInitRequestPolicy and
 * AndroidOpenUrlWithFlagsIntentCreation. The first two read a shared AndroidSessionRepository. The
 * token timeout test walks the fallback chain by zeroing one setting at a time. The policy test
 * fills four policy sections with distinct numbers and checks that index i reads section i. The
 * intent test checks that the wrapper passes the action, URI, type and headers through and adds
 * its own flags.
 */
package com.unity3d.ads.core.domain

import android.content.Intent
import android.net.Uri
import android.provider.Browser
import com.unity3d.ads.MediationInfo
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.gatewayclient.RequestPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestSettingsTest {
    private val session = AndroidSessionRepository()
    private val mediation = AndroidMediationRepository(CommonMediationProviderParser())
    private val getTokenTimeout = CommonGetTokenTimeout(session, mediation, CommonMediationProviderParser())

    @Test
    fun tokenTimeoutTakesTheAdMobOverrideThenTheBaseThenTheDefault() {
        session.nativeConfiguration.mediationOverrides.admob.adOperations.getTokenTimeoutMs = 1500
        session.nativeConfiguration.adOperations.getTokenTimeoutMs = 2000
        // MediationInfo named AdMob selects the admob override; the repository name set below is
        // lower case and selects it too, so the match ignores case.
        assertEquals(TokenTimeout(1500, TokenTimeoutSource.OVERRIDE), getTokenTimeout(MediationInfo("AdMob")))
        // Any other mediation name falls back to the base value.
        assertEquals(TokenTimeout(2000, TokenTimeoutSource.BASE), getTokenTimeout(MediationInfo("MAX")))
        // Without mediation info, the name the app set in the repository decides.
        mediation.name = "admob"
        assertEquals(TokenTimeout(1500, TokenTimeoutSource.OVERRIDE), getTokenTimeout(null))

        // A zero override counts as unset, so the base 2000 wins.
        session.nativeConfiguration.mediationOverrides.admob.adOperations.getTokenTimeoutMs = 0
        assertEquals(TokenTimeout(2000, TokenTimeoutSource.BASE), getTokenTimeout(null))
        session.nativeConfiguration.adOperations.getTokenTimeoutMs = 0
        // With both set to zero, the default of 750 ms is used.
        assertEquals(TokenTimeout(750, TokenTimeoutSource.DEFAULT), getTokenTimeout(MediationInfo("custom")))
    }

    @Test
    fun initRequestPolicyReadsTheSectionOfItsKind() {
        val config = session.nativeConfiguration
        // Section i gets its own values in every field, for example section 2 gets maxDuration 3
        // and retryMaxInterval 12, so reading the wrong section or swapping two fields fails the
        // check; shouldStoreLocally alternates true and false.
        listOf(config.initPolicy, config.adPolicy, config.operativeEventPolicy, config.otherPolicy).forEachIndexed { i, policy ->
            policy.retryPolicy.apply {
                maxDuration = i + 1; retryMaxInterval = 10 + i; retryWaitBase = 20 + i
                retryJitterPct = 0.5f + i; retryScalingFactor = 2f + i; shouldStoreLocally = i % 2 == 0
            }
            policy.timeoutPolicy.apply { connectTimeoutMs = 30 + i; readTimeoutMs = 40 + i; writeTimeoutMs = 50 + i; overallTimeoutMs = 60 + i }
        }
        // Index 0 to 3 selects the init, ad, operative event and other sections, in the order they
        // were filled above.
        for (i in 0..3) {
            assertEquals(
                RequestPolicy(i + 1, 10 + i, 20 + i, 0.5f + i, 2f + i, 30 + i, 40 + i, 50 + i, 60 + i, i % 2 == 0),
                GetInitRequestPolicy(session, i).invoke(),
            )
        }
    }

    @Test
    fun openUrlIntentAddsFlagsToTheBaseIntent() {
        val intent = AndroidOpenUrlWithFlagsIntentCreation(AndroidIntentCreation(), Intent.FLAG_ACTIVITY_NEW_TASK)
            .invoke(Intent.ACTION_VIEW, "https://example.com/a", "text/html", mapOf("Referer" to "sdk"))
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.com/a"), intent.data)
        assertEquals("text/html", intent.type)
        // Headers travel as a Bundle under Browser.EXTRA_HEADERS.
        assertEquals("sdk", intent.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Referer"))
        // flags equals the wrapper's flag exactly, so the base intent adds no flags of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)

        // A flag of 0 adds nothing, and a null uri, type and headers are accepted.
        assertEquals(0, AndroidOpenUrlWithFlagsIntentCreation(AndroidIntentCreation(), 0).invoke("a", null, null, null).flags)
        // A null action is rejected with a NullPointerException.
        assertThrows(NullPointerException::class.java) {
            AndroidOpenUrlWithFlagsIntentCreation(AndroidIntentCreation(), 1).invoke(null, "u", null, null)
        }
    }
}
