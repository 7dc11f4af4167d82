/*
 * Combines flows concurrently: each flow's coroutine sends its values, tagged with the flow index,
 * into one bounded channel. The calling coroutine drains that channel, keeps each flow's latest
 * value and calls transform once every flow has emitted. The loop ends when the channel closes
 * after all collectors finish.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects all [flows] concurrently and, once every flow has emitted at least once, calls [transform]
 * on this collector with the latest value of each flow.
 *
 * - `latestValues` holds the most recent value of each flow, or [UNINITIALIZED] while a flow has not emitted yet.
 * - `remainingOpenFlows` counts the flows that are still being collected; the last one to finish closes the channel.
 * - `processedNewValueOnRoundAt` remembers in which round a flow's value was last taken, so that values already
 *   queued in the channel are batched into one [transform] call until a flow emits twice in the same round.
 */
internal suspend fun <R, T> FlowCollector<R>.combineInternal(
    flows: Array<out Flow<T>>,
    transform: suspend FlowCollector<R>.(Array<T>) -> Unit
): Unit = coroutineScope {
    val size = flows.size
    // With no flows, transform is never called.
    if (size == 0) return@coroutineScope
    val latestValues = arrayOfNulls<Any>(size) // Marked as UNINITIALIZED until the flow emits its first value
    latestValues.fill(UNINITIALIZED)
    // The capacity equals the flow count, so collectors suspend in send once that many values are
    // queued.
    val channel = Channel<IndexedValue<Any?>>(size)

    val remainingOpenFlows = AtomicInteger(size)
    for (i in 0..size - 1) {
        launch {
            flows[i].collect {
                channel.send(IndexedValue(i, it))
            }

            // Only the last collector to finish closes the channel, so flows that finish early
            // cannot cut off values still being sent.
            if (remainingOpenFlows.decrementAndGet() == 0) {
                channel.close()
            }
        }
    }

    val processedNewValueOnRoundAt = ByteArray(size) // Initialized to zeros -- nothing contains a valid round value here
    var remainingValues = size
    var currentRound: Byte = 1
    mainLoop@ while (true) {
        val result = channel.receiveCatching().getOrNull() ?: break // closed and empty channel
        var channelResult: IndexedValue<Any?>? = result
        inner@ do {
            val (index, value) = channelResult!!
            if (latestValues[index] === UNINITIALIZED) --remainingValues // Reduce number of non-initialized
            latestValues[index] = value
            val markedRound = processedNewValueOnRoundAt[index]
            // A second value from one flow in the same round ends the batch after storing it. For
            // example, if flow 0 has a then b queued, a is taken, b overwrites it, and transform
            // sees b.
            if (markedRound.toInt() == currentRound.toInt()) break@inner // break into outer loop
            processedNewValueOnRoundAt[index] = currentRound
        } while (channel.tryReceive().getOrNull().also { channelResult = it } != null)
        if (remainingValues == 0) {
            @Suppress("UNCHECKED_CAST")
            transform(this@combineInternal, latestValues as Array<T>)
        }
        // Marks from earlier rounds stop matching the new round.
        currentRound++
    }
}
