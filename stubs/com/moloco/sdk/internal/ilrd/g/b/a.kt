// Stand-in for the shrunk suspend block with body id 5: fades the ripple state layer out, setting
// its alpha to 0 at once (plain: no frames are drawn here). Only body 5 is called.
package com.moloco.sdk.internal.ilrd.g.b

import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache

class a(
    private val stateLayer: Cache.RealCacheRequest,
    spec: TweenSpec<Float>,
    completion: Any?,
    classId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateLayer.alpha = 0f
    }
}
