// Stand-in for the ad renderer's viewability trackers: each keeps the state it is given.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

class b {
    val z = State()

    class a {
        val a_3 = State()
    }

    class State {
        var value: Boolean? = null

        fun updateState(expectedState: Boolean?, newState: Boolean) {
            value = newState
        }
    }
}
