// Stand-in for Compose Material's state-layer animation block: moves the layer's alpha to the
// target alpha at once (plain: no frames are drawn here).
package androidx.compose.material.ripple

import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache

class `StateLayer$handleInteraction$1`(
    private val stateLayer: Cache.RealCacheRequest,
    private val targetAlpha: Float,
    spec: TweenSpec<Float>,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateLayer.alpha = targetAlpha
    }
}
