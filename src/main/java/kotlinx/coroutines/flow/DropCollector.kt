/*
 * Implements one FlowCollector whose emit picks a behaviour from classId, so one class serves
 * twelve kinds of collection plus a fallback that reads the value as an Int. Each branch casts
 * skipped and thisFlow to the types it expects, so the constructor arguments must match the chosen
 * classId or the first emit throws a ClassCastException. Several branches forward to a downstream
 * collector held in thisFlow: they drop the first value, filter by opportunity id, map, take while
 * a predicate holds, or run an action first. Others update mutable state held in skipped, such as
 * Ref holders or a list of interactions.
 */
package kotlinx.coroutines.flow

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.DefaultTweenSpec
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.`StateLayer$handleInteraction$1`
import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.ads.zzcqb
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.f
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.i
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.k
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.E
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.h
import com.unity3d.ads.adplayer.AndroidFullScreenWebViewAdPlayer
import com.unity3d.ads.adplayer.DisplayMessage
import com.unity3d.ads.adplayer.DisplayMessage.VisibilityChanged
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.ads.core.data.model.AdObject
import io.ktor.util.StringValuesBuilderImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import okhttp3.Cache
import okio.Okio

/** Flow collector shared by several flow operators; [classId] selects the behaviour. */
class DropCollector(
    val classId: Int,
    val skipped: Any,
    val thisFlow: Any
) : FlowCollector<Any?> {

    /**
     * Takes the downstream collector first and classId last, and maps them onto thisFlow and
     * classId.
     */
    constructor(collector: FlowCollector<*>, skipped: Any, classId: Int) : this(classId, skipped, collector)

    // Sends START once, the first time the count becomes positive
    suspend fun emit(value: Int) {
        // Zero and negative counts are ignored, and the BooleanRef latches: for counts 1, 0, 3
        // only the 1 sends START, and falling back to 0 never resets the flag.
        if (value > 0) {
            val started = skipped as Ref.BooleanRef
            if (!started.element) {
                // The flag is set before the suspending emit, so an exception thrown downstream
                // still leaves START marked as sent.
                started.element = true
                (thisFlow as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Values of classId outside 0..11 fall through to the Int overload, which expects the value to
     * be a Number.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
        // Drops exactly one value. For inputs a, b, c the IntRef goes from 0 to 1 on a, and only b
        // and c reach thisFlow.
        0 -> {
            skipped as Ref.IntRef
            if (skipped.element >= 1) {
                thisFlow as FlowCollector<Any?>
                thisFlow.emit(value)
            } else {
                skipped.element += 1
            }
        }
        // Presses go to addRipple and removeRipple. Hover and focus events are kept in an ordered
        // list on the state layer, and the last item in that list is the current interaction.
        1 -> {
            val coroutineScope = thisFlow as CoroutineScope
            val rippleHostMap = skipped as StringValuesBuilderImpl
            val interaction = value as Interaction
            if (interaction is PressInteraction.Press) {
                rippleHostMap.addRipple(interaction, coroutineScope)
            } else if (interaction is PressInteraction.Release) {
                // Release and Cancel both remove the ripple keyed by their original Press.
                rippleHostMap.removeRipple(interaction.press)
            } else if (interaction is PressInteraction.Cancel) {
                rippleHostMap.removeRipple(interaction.press)
            } else {
                val stateLayer = rippleHostMap.values as Cache.RealCacheRequest
                val rippleAlpha = stateLayer.editor as MutableState<*>
                val interactions = stateLayer.body as ArrayList<Interaction>
                val isHoverEnter = interaction is HoverInteraction.Enter
                if (isHoverEnter) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    // Exit removes its matching Enter, not the Exit itself, so the most recent
                    // interaction still active stays last in the list.
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Focus) {
                    interactions.add(interaction)
                } else {
                    // Any other interaction type returns early without touching the state layer.
                    if (interaction !is FocusInteraction.Unfocus) {
                        return
                    }
                    interactions.remove(interaction.focus)
                }
                // The latest hover or focus interaction drives the state layer
                val newInteraction = interactions.lastOrNull()
                // An animation is launched only when the current interaction changes, so an event
                // that leaves the same last item does nothing more.
                if ((stateLayer.`this$0` as Interaction?) != newInteraction) {
                    if (newInteraction != null) {
                        // The target alpha comes from the incoming event, not from newInteraction:
                        // hoveredAlpha for an Enter, focusedAlpha for a Focus, and 0f for an Exit
                        // or Unfocus.
                        val targetAlpha = if (isHoverEnter) {
                            (rippleAlpha.value as RippleAlpha).hoveredAlpha
                        } else if (interaction is FocusInteraction.Focus) {
                            (rippleAlpha.value as RippleAlpha).focusedAlpha
                        } else {
                            0f
                        }
                        // A current Focus animates with a 45 ms linear tween, and a current hover
                        // Enter uses DefaultTweenSpec.
                        val incomingSpec = if (newInteraction !is HoverInteraction.Enter && newInteraction is FocusInteraction.Focus) {
                            TweenSpec<Float>(durationMillis = 45, easing = LinearEasing)
                        } else {
                            DefaultTweenSpec
                        }
                        coroutineScope.launch(
                            block = `StateLayer$handleInteraction$1`(stateLayer, targetAlpha, incomingSpec, null)
                                as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        // With no hover or focus interaction left, a separate block is launched
                        // with DefaultTweenSpec.
                        coroutineScope.launch(
                            block = com.moloco.sdk.internal.ilrd.g.b.a(stateLayer, DefaultTweenSpec, null, 5)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                    // Stored after the launch, so the next event is compared against this value,
                    // which may be null.
                    stateLayer.`this$0` = newInteraction
                }
            }
        }
        2 -> {
            val state = value as d.a
            skipped as Ref.ObjectRef<Any?>
            // Calls the renderer's a only on a change from a d.a.b state to a d.a.a state. The
            // previous state lives in the ObjectRef.
            if (skipped.element is d.a.b && state is d.a.a) {
                val renderer = thisFlow as f
                renderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.b.`b$7`)
            }
            // Always stored, so each emission is compared with the one before it. The first
            // emission is compared with the ObjectRef's starting element.
            skipped.element = state
        }
        3 -> {
            val item = value as k?
            val isLast = (skipped as f).a_3.lastOrNull() == item
            // Each k subtype maps to the i.a subtype with the same letter and carries item.b and
            // isLast.
            val mapped: i.a? = when (item) {
                is k.a -> i.a.a(item.b, isLast)
                is k.c -> i.a.c(item.b, isLast)
                is k.b -> i.a.b(item.b, isLast)
                is k.d -> i.a.d(item.b, isLast)
                // A null item is passed downstream as null.
                null -> null
            }
            thisFlow as FlowCollector<Any?>
            thisFlow.emit(mapped)
        }
        4 -> {
            val result = value as b
            skipped as E
            // The three fields of the result go to three places: a to onIsPlaying, b to
            // onIsVisible, c to keepScreenOn. A null callback or a null view is skipped.
            val onIsPlaying = skipped.onIsPlaying
            onIsPlaying?.invoke(result.a)
            val onIsVisible = skipped.onIsVisible
            onIsVisible?.invoke(result.b)
            val view = (thisFlow as h).a.R()
            if (view != null) {
                view.keepScreenOn = result.c
            }
        }
        5 -> {
            val isPlaying = value as Boolean
            val blur = skipped as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.b
            // The playing flag is recorded before any seek, and blur.a() is called on every
            // emission, whether playing or not.
            blur.q = isPlaying
            if (isPlaying) {
                val player = thisFlow as g
                val position = blur.f
                if (position != null) {
                    // Seeks only when playback is on and f is set, using f's value converted
                    // through Number to a Long.
                    player.seekTo((position.invoke() as Number).toLong())
                }
            }
            blur.a()
        }
        6 -> {
            val message = value as DisplayMessage
            val webPlayer = skipped as AndroidFullScreenWebViewAdPlayer
            // Only messages whose opportunityId equals this player's are forwarded; all others are
            // dropped.
            if (message.opportunityId == webPlayer.opportunityId) {
                thisFlow as FlowCollector<Any?>
                thisFlow.emit(value)
            }
        }
        7 -> {
            val message = value as VisibilityChanged
            val adPlayer = skipped as zzcqb
            // zzx is cast to a nullable String, so a null zzx matches only a message whose
            // opportunityId is null.
            if (message.opportunityId == adPlayer.zzx as String?) {
                thisFlow as FlowCollector<Any?>
                thisFlow.emit(value)
            }
        }
        8 -> {
            val message = value as DisplayMessage
            val webPlayer = skipped as FullScreenWebViewDisplay
            // Same filter as the earlier branches, keyed on this display's opportunityId.
            if (message.opportunityId == webPlayer.opportunityId) {
                thisFlow as FlowCollector<Any?>
                thisFlow.emit(value)
            }
        }
        9 -> {
            val message = value as DisplayMessage
            // Only OpenUrlResult messages can pass. Their id is compared with the string form of
            // Okio.toUUID applied to the ad's opportunityId.
            if (message is DisplayMessage.OpenUrlResult) {
                val adObject = skipped as AdObject
                if (message.opportunityId == Okio.toUUID(adObject.opportunityId).toString()) {
                    thisFlow as FlowCollector<Any?>
                    thisFlow.emit(value)
                }
            }
        }
        10 -> {
            // Passes values on while the predicate holds, then aborts the flow
            val predicate = skipped as suspend (Any?) -> Boolean
            // On the first false the value that failed is not forwarded, and the
            // AbortFlowException carries this collector as its owner.
            if (predicate(value)) {
                thisFlow as FlowCollector<Any?>
                thisFlow.emit(value)
            } else {
                throw AbortFlowException(this)
            }
        }
        11 -> {
            val action = skipped as suspend (Any?) -> Unit
            // The action runs before forwarding, so an exception from the action keeps the value
            // from reaching thisFlow.
            action(value)
            thisFlow as FlowCollector<Any?>
            thisFlow.emit(value)
        }
        else -> emit((value as Number).toInt())}
    }
}
