/*
 * Tests the rewarded-offers flow under Robolectric: UnityAds.initialize, the ServiceProvider
 * registry, RewardedOffersAd.load and show, ad expiry, and diagnostic events. Services are
 * resolved by key from the shared registry, so a test reads the same SessionRepository, diagnostic
 * repository or scope that the SDK code uses. Load results arrive through a callback and are
 * turned into a blocking call with a future. Show callbacks are recorded in calls, and waitUntil
 * pumps the main looper until the expected count appears. reset clears the application context and
 * restores a one-hour ad expiry before each test, because both are static and some tests change
 * them.
 */
package com.unity3d.ads

import android.app.Activity
import android.os.Looper
import com.unity3d.ads.adplayer.StandInAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidCurrentActivityDataSource
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.AdServer
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.properties.ClientProperties
import gatewayprotocol.v1.`DiagnosticEventRequestOuterClass$DiagnosticEventType` as DiagnosticEventType
import gatewayprotocol.v1.ErrorOuterClass.PublicErrorCode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import okio.Okio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedOffersAdTest {
    private val app = RuntimeEnvironment.getApplication()
    private val registry = ServiceProvider.serviceRegistry
    /**
     * A thread-safe list records each callback as a short string, such as completed:COMPLETED or
     * failed: followed by the error code.
     */
    private val calls = CopyOnWriteArrayList<String>()
    private val showListener = object : RewardedOffersShowListener {
        override fun onStarted(ad: RewardedOffersAd) { calls += "started" }
        override fun onClicked(ad: RewardedOffersAd) { calls += "clicked" }
        override fun onCompleted(ad: RewardedOffersAd, state: ShowFinishState) { calls += "completed:$state" }
        override fun onFailed(ad: RewardedOffersAd, error: UnityAdsError) { calls += "failed:${error.code}" }
    }

    /**
     * Casts whatever the registry resolves for T under the given name; named defaults to the empty
     * name.
     */
    private inline fun <reified T : Any> service(named: String = "") = registry.resolveService(ServiceKey(named, T::class)) as T

    @Before
    fun reset() {
        ClientProperties.setApplicationContext(null)
        // 3,600,000 ms is one hour.
        AdServer.adExpiryMs = 3_600_000
    }

    private fun load(placementId: String): Pair<RewardedOffersAd?, UnityAdsError?> {
        val result = CompletableFuture<Pair<RewardedOffersAd?, UnityAdsError?>>()
        RewardedOffersAd.load(LoadConfiguration(placementId, mapOf("k" to "v"))) { ad, error -> result.complete(ad to error) }
        // Waits at most five seconds; a load that never calls back fails the test with a timeout.
        return result.get(5, TimeUnit.SECONDS)
    }

    /** Runs posted main-thread work until done holds. */
    private fun waitUntil(done: () -> Boolean) {
        // Each pass runs the main looper's posted work, then sleeps 10 ms; after five seconds the
        // check fails and prints the calls seen so far.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out, calls: $calls" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun initializeKeepsContextAndGameIdAndFollowsActivities() {
        UnityAds.initialize(app, "game-1")
        assertSame(app, ClientProperties.getApplicationContext())
        assertEquals("game-1", service<SessionRepository>().gameId)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, service<AndroidCurrentActivityDataSource>().getCurrentActivity())
    }

    @Test
    fun initializeWithoutContextReportsTheFailure() {
        val repository = service<AndroidDiagnosticEventRepository>()
        // Drains any earlier events, so the single() below sees only the failed initialize.
        repository.takeDiagnosticEvents()
        UnityAds.initialize(null, "game-1")
        val event = repository.takeDiagnosticEvents().single()
        assertEquals(DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_FAILURE_TIME, event.eventType)
        assertEquals("context_null", event.stringTags["reason"])
        assertEquals("false", event.stringTags["new_api"])
        // The failure is reported with value 0 and leaves no application context set.
        assertEquals(0.0, event.value!!, 0.0)
        assertNull(ClientProperties.getApplicationContext())
    }

    @Test
    fun registryGivesOneInstancePerKey() {
        assertSame(service<SendDiagnosticEvent>(), registry.getService("", SendDiagnosticEvent::class))
        assertSame(registry.getService("show_scope", CoroutineScope::class), service<CoroutineScope>("show_scope"))
        assertNotSame(service<CoroutineScope>("load_scope"), service<CoroutineScope>("show_scope"))
        // A type with no registered service makes resolveService throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { registry.resolveService(ServiceKey(String::class)) }
    }

    @Test
    fun loadThenShowPlaysTheAdOnce() {
        UnityAds.initialize(app, "game-1")
        val (ad, error) = load("rewarded")
        assertNull(error)
        val adObject = ad!!.adObject
        assertEquals("rewarded", adObject.placementId)
        assertEquals(AdObjectState.LOADED, adObject.state.value)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(activity, ShowConfiguration("reward-1", mapOf("level" to "3")), showListener)
        waitUntil { calls.size == 2 }
        // A successful show gives exactly two callbacks, started and then completed.
        assertEquals(listOf("started", "completed:COMPLETED"), calls)
        assertEquals(ShowConfigurationInternal("reward-1", mapOf("level" to "3")), (adObject.adPlayer as StandInAdPlayer).showConfiguration)
        assertEquals("reward-1", adObject.playerServerId)
        assertSame(activity, adObject.activity?.get())
        // Each show extra is written under its own key to the activity's SHOW_EXTRAS_PREFERENCES
        // store.
        assertEquals("3", activity.getSharedPreferences(SHOW_EXTRAS_PREFERENCES, 0).getString("level", null))

        // A second show of the same ad fails with SHOW_ALREADY_SHOWN and clears the player server
        // id that the first show set.
        ad.show(activity, null, showListener)
        waitUntil { calls.size == 3 }
        assertEquals("failed:${PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN.number}", calls[2])
        assertNull(adObject.playerServerId)

        // Diagnostics carry the ad they are about.
        service<SendDiagnosticEvent>()("native_test_time", 1.5, mapOf("a" to "b"), adObject)
        // The newest event must carry the ad's opportunity id; both ids are compared after
        // conversion by Okio.toUUID.
        val event = service<AndroidDiagnosticEventRepository>().takeDiagnosticEvents().last()
        assertEquals("native_test_time", event.customEventType)
        assertEquals("b", event.stringTags["a"])
        assertEquals(Okio.toUUID(adObject.opportunityId), Okio.toUUID(event.impressionOpportunityId))
    }

    @Test
    fun loadFailsBeforeInitializeOrWithoutFill() {
        // Before initialize, both the public load and the internal UnityAdsImplementation load
        // fail with ADS_SDK_NOT_INITIALIZED.
        assertEquals(null to UnityAdsError.ADS_SDK_NOT_INITIALIZED, load("rewarded"))
        UnityAdsImplementation.getInstance().load("rewarded", UnityAdsLoadOptions(), object : InternalLoadListener {
            override fun onAdLoadFail(error: UnityAdsError) { calls += error.message }
            override fun onAdLoaded(adObject: AdObject) {}
        })
        assertEquals(listOf(UnityAdsError.ADS_SDK_NOT_INITIALIZED.message), calls)
        UnityAds.initialize(app, "game-1")
        // After initialize, an empty placement id gets no ad and the NO_FILL error code.
        val (ad, error) = load("")
        assertNull(ad)
        assertEquals(PublicErrorCode.PUBLIC_ERROR_CODE_NO_FILL.number, error!!.code)
    }

    @Test
    fun anExpiredAdCallsOnAdExpiredOnTheMainThreadAndCannotBeShown() {
        UnityAds.initialize(app, "game-1")
        // A 50 ms expiry makes the loaded ad expire while the test waits.
        AdServer.adExpiryMs = 50
        val ad = load("rewarded").first!!
        ad.onAdExpired = AdExpiredListener {
            calls += "expired on main: ${Looper.myLooper() == Looper.getMainLooper()}"
            // The listener throws; the test still records its call, and later shows still report
            // normally.
            throw IllegalStateException("a faulty app listener is only logged")
        }
        waitUntil { calls.isNotEmpty() }
        assertEquals(listOf("expired on main: true"), calls)

        // Showing an expired ad fails with SHOW_EXPIRED, even with no activity.
        ad.show(null, null, showListener)
        waitUntil { calls.size == 2 }
        assertEquals("failed:${PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED.number}", calls[1])

        ClientProperties.setApplicationContext(null)
        ad.show(null, null, showListener)
        // calls[2] is read right away with no wait, so this failure must be delivered before show
        // returns.
        assertEquals("failed:${UnityAdsError.SHOW_ERROR_NOT_INITIALIZED.code}", calls[2])
    }
}
