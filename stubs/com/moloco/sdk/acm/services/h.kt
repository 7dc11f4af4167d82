// Stand-in for the ad renderer's script service: keeps each script it is asked to run.
package com.moloco.sdk.acm.services

class h {
    val scripts = mutableListOf<String>()

    fun b(script: String) {
        scripts += script
    }
}
