/*
 * Tests WorkManagerFallback, whose isEnabled result depends on the context, the feature flag, the
 * androidx startup provider's metadata and WorkManager's own state. When it turns on, it reports
 * why in a native_workmanager_fallback diagnostic event. The Robolectric tests change the provider
 * in the shadow package manager and read the reason_debug tag that isEnabled sends. They also
 * check the capability checker and that both jobs finish successfully. The plain JUnit tests load
 * WorkManagerFallback through a custom class loader so that a WorkManager class or a job's
 * constructor fails to resolve, then check each reported reason.
 */
package com.unity3d.ads.core.domain.work

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.work.*
import com.unity3d.ads.core.data.repository.*
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.capability.WorkManagerCapabilitiesChecker
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.gatewayclient.AdServer
import com.unity3d.services.core.properties.ApplicationContextProvider
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider.serviceRegistry
import gatewayprotocol.v1.`DiagnosticEventRequestOuterClass$DiagnosticEvent`
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkManagerFallbackTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The feature flag must be on for the fallback to turn on, as the end of
     * initializerMetadataAndWorkManagerDecide shows; the game id g shows up in the event's game_id
     * tag.
     */
    private val session = AndroidSessionRepository().apply {
        gameId = "g"
        nativeConfiguration.featureFlags.enableWorkmanagerFallback = true
    }
    private val events = AndroidDiagnosticEventRepository()

    /**
     * The context provider returns context; null stands for no context, which keeps the fallback
     * off.
     */
    private fun fallback(context: Context? = app) =
        WorkManagerFallback({ context }, session, SendDiagnosticEvent(GetDiagnosticEventRequest(), events))

    /**
     * Registers androidx.startup's InitializationProvider for the app, with any metadata as string
     * entries in its meta-data Bundle; a later call replaces the earlier declaration.
     */
    private fun declareStartupProvider(vararg metadata: Pair<String, String>) =
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            packageName = app.packageName
            name = "androidx.startup.InitializationProvider"
            authority = "startup"
            // With no metadata, metaData stays null rather than an empty Bundle.
            if (metadata.isNotEmpty()) metaData = Bundle().apply { metadata.forEach { (k, v) -> putString(k, v) } }
        })

    /** The reported debug text with the provider's [metadata], or false when the fallback stays off. */
    private fun debugWith(vararg metadata: Pair<String, String>): Any? {
        declareStartupProvider(*metadata)
        // Takes the last event because earlier calls in the same test may already have sent some.
        return if (fallback().isEnabled()) events.takeDiagnosticEvents().last().stringTags["reason_debug"] else false
    }

    @Test
    fun missingInitializerTurnsTheFallbackOnAndIsReportedOnce() {
        val fallback = fallback()
        // Called twice, yet only one event may be stored, so one instance reports its reason once.
        assert(fallback.isEnabled() && fallback.isEnabled())
        val event = events.takeDiagnosticEvents().single()
        // With no provider declared, the reason is initializer_missing and the debug text is
        // provider_missing.
        assertEquals("native_workmanager_fallback" to mapOf("reason" to "initializer_missing", "reason_debug" to "provider_missing", "game_id" to "g"), event.customEventType to event.stringTags)
    }

    @Test
    fun initializerMetadataAndWorkManagerDecide() {
        // A context whose application context is a Configuration.Provider supplies its own
        // WorkManager configuration, and the fallback stays off.
        val provider = object : ContextWrapper(app), Configuration.Provider {
            override val workManagerConfiguration get() = Configuration.Builder().build()
            // Returning this makes the application context the Configuration.Provider itself.
            override fun getApplicationContext() = this
        }
        assertEquals(false, fallback(provider).isEnabled())
        val key = "androidx.work.WorkManagerInitializer"
        // The WorkManagerInitializer key with any value other than androidx.startup is reported
        // with that value.
        assertEquals("initializer_value:x", debugWith(key to "x"))
        // Keys set to androidx.startup are listed sorted (A,B), and the key with another value (C)
        // is left out.
        assertEquals("initializer_removed:A,B", debugWith("B" to "androidx.startup", "A" to "androidx.startup", "C" to "x"))
        // A declared provider with no metadata reports initializer_removed with no list.
        assertEquals("initializer_removed", debugWith())
        // WorkManager's initializer declared with androidx.startup keeps the fallback off.
        assertEquals(false, debugWith(key to "androidx.startup"))
        // Once WorkManager is initialized, the fallback stays off even with no initializer
        // metadata.
        WorkManager.initialize(app, Configuration.Builder().build())
        assertEquals(false, debugWith())
        // A null context keeps it off, and so does the feature flag being off, as the next lines
        // show.
        assertEquals(false, fallback(null).isEnabled())
        session.nativeConfiguration.featureFlags.enableWorkmanagerFallback = false
        assertEquals(false, fallback().isEnabled())
    }

    @Test
    fun capabilitiesCountTheStartupProviderOnceItResolves() {
        // Without the startup provider, only CAPABILITY_WORK_MANAGER is reported; declaring the
        // provider adds CAPABILITY_ANDROIDX_STARTUP_PROVIDER.
        assertEquals(listOf(CAPABILITY_WORK_MANAGER), WorkManagerCapabilitiesChecker { app }())
        declareStartupProvider()
        assertEquals(listOf(CAPABILITY_WORK_MANAGER, CAPABILITY_ANDROIDX_STARTUP_PROVIDER), WorkManagerCapabilitiesChecker { app }())
    }

    @Test
    fun jobsSendTheKeptEventsToTheServer() = runBlocking {
        (serviceRegistry.resolveService(ServiceKey(SendDiagnosticEvent::class)) as SendDiagnosticEvent)("kept")
        // Both jobs take the same parameters with empty input data.
        val params = WorkerParameters(Data.Builder().build(), 0)
        assertEquals(ListenableWorker.Result.success(), DiagnosticEventJob(app, params).doWork())
        // AdServer records what it receives, and the last diagnostic event it received must be the
        // kept one sent above.
        assertEquals("kept", AdServer.receivedEvents.filterIsInstance<`DiagnosticEventRequestOuterClass$DiagnosticEvent`>().last().customEventType)
        assertEquals(ListenableWorker.Result.success(), OperativeEventJob(app, params).doWork())
    }
}

/** Plain JUnit: the check loaded where WorkManager is missing, or where a job's constructor takes another WorkerParameters. */
class WorkManagerFallbackLinkageTest {
    /**
     * Child-first loader. other is asked first: it may return a replacement class, or throw to
     * stand for a missing one. A name starting with an entry in own is defined again from the
     * parent's bytes, so its references resolve through this loader. Any other name is delegated
     * to the parent.
     */
    private fun loader(own: List<String>, other: (String) -> Class<*>? = { null }) = object : ClassLoader(javaClass.classLoader) {
        // Holding the per-name lock and checking findLoadedClass first keeps each class defined at
        // most once in this loader.
        override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
            findLoadedClass(name) ?: other(name) ?: if (own.any(name::startsWith)) {
                // Reads the .class resource through the parent and defines it here, so the copy
                // links against this loader.
                val bytes = parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
                defineClass(name, bytes, 0, bytes.size)
            } else super.loadClass(name, resolve)
        }
    }

    /**
     * Builds a fresh WorkManagerFallback inside the loader, runs isEnabled by reflection, and
     * returns the reason and reason_debug of the single event it sends.
     */
    private fun reportedWith(other: (String) -> Class<*>?): List<String?> {
        val events = AndroidDiagnosticEventRepository()
        val session = AndroidSessionRepository().apply { nativeConfiguration.featureFlags.enableWorkmanagerFallback = true }
        val name = WorkManagerFallback::class.java.name
        // The loaded copy is a different class from WorkManagerFallback, so its single constructor
        // and isEnabled are reached by reflection.
        val fallback = loader(listOf(name), other).loadClass(name).constructors.single()
            .newInstance(ApplicationContextProvider { ContextWrapper(null) }, session, SendDiagnosticEvent(GetDiagnosticEventRequest(), events))
        fallback.javaClass.getMethod("isEnabled").invoke(fallback)
        return events.takeDiagnosticEvents().single().stringTags.run { listOf(get("reason"), get("reason_debug")) }
    }

    @Test
    fun missingOrStrippedWorkManagerClassesAreReported() {
        val merger = OverwritingInputMerger::class.java.name
        // When OverwritingInputMerger can't be loaded, linking fails with NoClassDefFoundError,
        // which is reported as workmanager_missing with the error text, slash-separated class name
        // included.
        assertEquals(listOf("workmanager_missing", "java.lang.NoClassDefFoundError: ${merger.replace('.', '/')}"),
            reportedWith { if (it == merger) throw ClassNotFoundException(it) else null })
        val job = OperativeEventJob::class.java.name
        // A second loader defines the job together with its own WorkerParameters, so the job's
        // constructor takes a WorkerParameters type that the fallback's loader does not see; this
        // is reported as constructor_stripped with the job's name.
        val jobs = loader(listOf(job, WorkerParameters::class.java.name))
        assertEquals(listOf("constructor_stripped", job), reportedWith { if (it == job) jobs.loadClass(it) else null })
    }
}
