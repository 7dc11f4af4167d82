/*
 * Exercises DropCollector, a FlowCollector whose behaviour is chosen by an integer id. Its two
 * other constructor arguments come before or after that id depending on the case. The cases tested
 * include dropping the first value, turning Compose interactions into ripples and state-layer
 * alpha, mapping items, passing video state on, and filtering display messages by opportunity id.
 * They also cover taking values while a predicate holds, running an action before each value, and
 * sending a start command once. The through helper pushes values into a DropCollector whose
 * downstream is an outer flow's collector, and returns whatever reaches it.
 */
package kotlinx.coroutines.flow

import android.view.View
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.ads.zzcqb
import com.google.protobuf.ByteString
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.f
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.i
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.k
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.E
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.b as Blur
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.h
import com.unity3d.ads.adplayer.AndroidFullScreenWebViewAdPlayer
import com.unity3d.ads.adplayer.DisplayMessage.OpenUrlResult
import com.unity3d.ads.adplayer.DisplayMessage.VisibilityChanged
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.ads.adplayer.WebViewBridge
import com.unity3d.ads.core.data.model.AdObject
import io.ktor.util.StringValuesBuilderImpl
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DropCollectorTest {
    /** Collects [values] through a DropCollector built as its operator builds it, downstream last. */
    private fun through(classId: Int, skipped: Any, vararg values: Any?): List<Any?> = runBlocking {
        // this is the outer flow's FlowCollector, so whatever DropCollector emits downstream ends
        // up in toList().
        flow<Any?> { flowOf(*values).collect(DropCollector(this, skipped, classId)) }.toList()
    }

    @Test
    fun dropsTheFirstValue() {
        // A fresh IntRef starts at 0, and id 0 is expected to drop exactly one value.
        assertEquals(listOf("b", "c"), through(0, Ref.IntRef(), "a", "b", "c"))
    }

    /**
     * Focused alpha is 0.2 and hovered alpha is 0.1. The animation block stub sets the layer's
     * alpha to its target at once, so one yield shows the result.
     */
    private fun stateLayer() = Cache.RealCacheRequest(object : MutableState<RippleAlpha> {
        override val value = RippleAlpha(focusedAlpha = 0.2f, hoveredAlpha = 0.1f)
    })

    @Test
    fun interactionsDriveRipplesAndTheStateLayer() = runBlocking {
        val layer = stateLayer()
        val host = StringValuesBuilderImpl(layer)
        coroutineScope {
            val collector = DropCollector(1, host, this)
            val press = PressInteraction.Press()
            collector.emit(press)
            // A press is expected to add a ripple keyed by that press, and its Release or Cancel
            // to remove it again.
            assertTrue(host.ripples.containsKey(press))
            collector.emit(PressInteraction.Release(press))
            val cancelled = PressInteraction.Press()
            collector.emit(cancelled)
            collector.emit(PressInteraction.Cancel(cancelled))
            assertTrue(host.ripples.isEmpty())

            val enter = HoverInteraction.Enter()
            collector.emit(enter)
            // yield lets the animation coroutine launched in this coroutineScope run before the
            // alpha is read.
            yield()
            assertEquals(0.1f, layer.alpha)
            val focus = FocusInteraction.Focus()
            collector.emit(focus)
            yield()
            // Focus arrives after hover, and its 0.2 wins because the latest interaction sets the
            // target.
            assertEquals(0.2f, layer.alpha)
            collector.emit(FocusInteraction.Unfocus(focus))
            yield()
            assertSame(enter, layer.`this$0`)
            assertEquals(0f, layer.alpha)
            // The alpha is set by hand so it shows that the Exit launches a new animation, which
            // brings it back to 0.
            layer.alpha = 0.5f
            collector.emit(HoverInteraction.Exit(enter))
            yield()
            assertNull(layer.`this$0`)
            assertEquals(0f, layer.alpha)
        }
    }

    @Test
    fun unchangedLastInteractionLaunchesNothing() = runBlocking {
        val layer = stateLayer()
        coroutineScope {
            val collector = DropCollector(1, StringValuesBuilderImpl(layer), this)
            val enter = HoverInteraction.Enter()
            collector.emit(enter)
            yield()
            collector.emit(FocusInteraction.Focus())
            yield()
            // Set by hand so any animation that did launch would show up as a change.
            layer.alpha = 0.5f
            // The Exit leaves the focus last, as it was, so no animation starts.
            collector.emit(HoverInteraction.Exit(enter))
            yield()
            assertEquals(0.5f, layer.alpha)
        }
    }

    @Test
    fun notifiesTheRendererWhenPlaybackEnds() = runBlocking {
        val renderer = f(emptyList())
        // The sequence changes value twice, and exactly one renderer event is expected, so repeats
        // add no events.
        flowOf(d.a.a, d.a.b, d.a.b, d.a.a, d.a.a).collect(DropCollector(2, Ref.ObjectRef<Any?>(), renderer))
        assertEquals(1, renderer.events.size)
    }

    @Test
    fun mapsItemsMarkingTheLast() {
        val first = k.a("x")
        val last = k.b("y")
        // The list passed in holds first and last. Only the item equal to that list's last entry
        // should map with true, and every other item with false.
        val mapped = through(3, f(listOf(first, last)), first, k.c("z"), k.d("w"), last)
        assertEquals(
            listOf(i.a.a("x", false), i.a.c("z", false), i.a.d("w", false), i.a.b("y", true)),
            mapped
        )
    }

    @Test
    fun nullItemMapsToNull() {
        assertEquals(listOf(null), through(3, f(listOf(k.a("x"))), null))
    }

    @Test
    fun handsVideoStateToCallbacksAndView() = runBlocking {
        val seen = ArrayList<String>()
        val view = View(RuntimeEnvironment.getApplication())
        val callbacks = E({ seen += "playing $it" }, { seen += "visible $it" })
        // With callbacks and a view both present, two callback calls are expected and keepScreenOn
        // is set on the view.
        flowOf(b(true, false, true)).collect(DropCollector(4, callbacks, h(g(view))))
        assertEquals(listOf("playing true", "visible false"), seen)
        assertTrue(view.keepScreenOn)
        // Null callbacks and no view are skipped.
        flowOf(b(true, true, true)).collect(DropCollector(4, E(null, null), h(g(null))))
    }

    @Test
    fun recordsPlayingSeeksThenBlurs() = runBlocking {
        val blur = Blur()
        // f supplies the position 1500. Emitting true should seek the player there without
        // blurring, and false should then blur.
        blur.f = { 1500 }
        val player = g(null)
        val collector = DropCollector(5, blur, player)
        collector.emit(true)
        assertEquals(1500L, player.position)
        assertFalse(blur.blurred)
        collector.emit(false)
        assertTrue(blur.blurred)
    }

    @Test
    fun noSeekWithoutPosition() = runBlocking {
        val blur = Blur()
        val player = g(null)
        DropCollector(5, blur, player).emit(true)
        assertTrue(blur.q)
        // With no position supplier the player is never seeked and stays at 0.
        assertEquals(0L, player.position)
    }

    @Test
    fun fullScreenPlayerKeepsItsOwnMessages() {
        val player = AndroidFullScreenWebViewAdPlayer(WebViewBridge("{}", null, "ad"), CoroutineScope(Job()))
        player.opportunityId = "op1"
        val mine = VisibilityChanged("op1")
        // Only messages carrying the player's opportunityId pass, so the op2 message is dropped.
        assertEquals(listOf(mine), through(6, player, mine, OpenUrlResult("op2")))
    }

    @Test
    fun googlePlayerKeepsItsOwnVisibilityChanges() {
        val mine = VisibilityChanged("op1")
        assertEquals(listOf(mine), through(7, zzcqb("op1"), VisibilityChanged("op2"), mine))
    }

    @Test
    fun displayKeepsItsOwnMessages() {
        val mine = OpenUrlResult("op1")
        assertEquals(listOf(mine), through(8, FullScreenWebViewDisplay("op1"), mine, OpenUrlResult("op2")))
    }

    @Test
    fun adKeepsOpenUrlResultsForItsOpportunity() {
        val uuid = UUID.randomUUID()
        // The ad holds its opportunity id as 16 bytes: the UUID's high long, then its low long, in
        // big-endian order. Its string form then matches the id in OpenUrlResult.
        val bytes = ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits)
        val ad = AdObject("placement", ByteString.copyFrom(bytes.array()), ByteString.EMPTY, null, CoroutineScope(Job()))
        val mine = OpenUrlResult(uuid.toString())
        val other = OpenUrlResult(UUID.randomUUID().toString())
        // The VisibilityChanged that carries the matching id is still dropped, because only
        // OpenUrlResult messages pass here.
        assertEquals(listOf(mine), through(9, ad, VisibilityChanged(uuid.toString()), other, mine))
    }

    @Test
    fun takesWhileThePredicateHoldsThenAborts() = runBlocking {
        val taken = ArrayList<Any?>()
        val predicate: suspend (Any?) -> Boolean = { (it as Int) < 3 }
        // For id 10 the downstream comes first and the predicate second. On 3 the collector aborts
        // with an AbortFlowException it owns, so the trailing 1 is never taken.
        val collector = DropCollector(FlowCollector<Any?> { taken += it }, predicate, 10)
        try {
            flowOf(1, 2, 3, 1).collect(collector)
        } catch (e: AbortFlowException) {
            assertSame(collector, e.owner)
        }
        assertEquals(listOf<Any?>(1, 2), taken)
    }

    @Test
    fun runsTheActionFirst() = runBlocking {
        val log = ArrayList<String>()
        val action: suspend (Any?) -> Unit = { log += "action $it" }
        flowOf(1, 2).collect(DropCollector(FlowCollector<Any?> { log += "down $it" }, action, 11))
        // For each value the action runs before the value goes downstream.
        assertEquals(listOf("action 1", "down 1", "action 2", "down 2"), log)
    }

    @Test
    fun sendsStartOnceOnTheFirstPositiveCount() {
        // A fresh BooleanRef is false. The first positive count, 1, should emit START once, and
        // neither the later 0 nor the 3 should emit again.
        assertEquals(listOf<Any?>(SharingCommand.START), through(12, Ref.BooleanRef(), 0, 1, 0, 3))
    }
}
