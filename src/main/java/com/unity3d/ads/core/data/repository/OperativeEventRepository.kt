/* Keeps operative events until they are sent. */
package com.unity3d.ads.core.data.repository

import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventRequest

class OperativeEventRepository {
    private val events = mutableListOf<OperativeEventRequest>()

    @Synchronized
    fun addOperativeEvent(event: OperativeEventRequest) {
        events += event
    }

    /** Returns the kept events and forgets them. */
    @Synchronized
    fun takeOperativeEvents(): List<OperativeEventRequest> = events.toList().also { events.clear() }
}
