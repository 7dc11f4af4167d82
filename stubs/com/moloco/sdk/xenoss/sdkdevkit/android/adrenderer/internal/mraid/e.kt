// Stand-in for the renderer's MRAID bridge: keeps each script it is asked to run.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

class e {
    val h = ScriptRunner()

    class ScriptRunner {
        val scripts = mutableListOf<String>()

        fun c(script: String) {
            scripts += script
        }
    }
}
