// Stand-in for the ad renderer's viewability trackers: each keeps the state it is given.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

class b {
    val z = State()

    class a {
        val a_3 = State()
    }

    class State {
        var value: Boolean? = null

        /** Sets [newState] when [expectedState] is null or the current value. */
        fun updateState(expectedState: Boolean?, newState: Boolean) {
            if (expectedState == null || expectedState == value) value = newState
        }
    }
}
