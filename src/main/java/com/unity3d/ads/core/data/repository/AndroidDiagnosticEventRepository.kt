package com.unity3d.ads.core.data.repository

import gatewayprotocol.v1.`DiagnosticEventRequestOuterClass$DiagnosticEvent` as DiagnosticEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the diagnostic events, in the order they were added. */
class AndroidDiagnosticEventRepository {
    private val events = CopyOnWriteArrayList<DiagnosticEvent>()

    fun addDiagnosticEvent(event: DiagnosticEvent) {
        events.add(event)
    }

    /** Returns the kept events and forgets them. */
    @Synchronized
    fun takeDiagnosticEvents(): List<DiagnosticEvent> = events.toList().also { events.removeAll(it) }
}
