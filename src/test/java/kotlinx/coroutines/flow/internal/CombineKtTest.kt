/*
 * Runs combineInternal inside an outer flow and collects each array of latest values as a list.
 * One emission is expected once every flow has a value, using each flow's latest value, and none
 * at all when no flows are given.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CombineKtTest {
    private fun combined(vararg flows: kotlinx.coroutines.flow.Flow<Any>) = runBlocking {
        flow { combineInternal(flows) { emit(it.toList()) } }.toList()
    }

    @Test
    fun transformsLatestValuesOnceEveryFlowHasEmitted() {
        // 1 and 2 are queued in one round, so 2 overwrites 1 before "a" arrives.
        assertEquals(listOf(listOf(2, "a")), combined(flowOf(1, 2), flowOf("a")))
    }

    @Test
    fun noFlowsNoTransform() {
        assertEquals(emptyList<Any>(), combined())
    }
}
