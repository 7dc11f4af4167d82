package io.ktor.util

import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import okhttp3.Cache

/**
 * The ripple host of one component: a press starts a ripple in the component's scope, its release
 * or cancel ends it, and [values] is the state layer that shows hover and focus.
 */
class StringValuesBuilderImpl(val values: Cache.RealCacheRequest) {
    /** The ripples on show, each keyed by the press that started it. */
    val ripples = LinkedHashMap<PressInteraction.Press, Job>()

    fun addRipple(press: PressInteraction.Press, scope: CoroutineScope) {
        ripples[press] = scope.launch { awaitCancellation() }
    }

    fun removeRipple(press: PressInteraction.Press) {
        ripples.remove(press)?.cancel()
    }
}
