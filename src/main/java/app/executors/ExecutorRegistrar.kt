/*
 * Builds an ExecutorScheduler around one of four qualified Executor instances taken from the
 * container, choosing which one by the registrar's index. The companion holds one shared registrar
 * per index, so callers pass a ready factory rather than a raw number.
 */
package app.executors

import annotations.internal.BackgroundQualifier
import annotations.internal.BlockingQualifier
import annotations.internal.LightweightQualifier
import annotations.internal.UiQualifier
import components.ComponentFactory
import components.Qualified
import scheduling.ExecutorScheduler
import state.AuthUserState
import java.util.concurrent.Executor

class ExecutorRegistrar(@JvmField val index: Int) : ComponentFactory {
    override fun create(container: AuthUserState): Any {
        // Index 0 picks the blocking executor, 1 the lightweight one and 2 the background one; any
        // other value, negatives included, falls through to the UI executor.
        return when (index) {
            0 -> ExecutorScheduler(container.get(Qualified.qualified(BlockingQualifier::class.java, Executor::class.java)) as Executor)
            1 -> ExecutorScheduler(container.get(Qualified.qualified(LightweightQualifier::class.java, Executor::class.java)) as Executor)
            2 -> ExecutorScheduler(container.get(Qualified.qualified(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
            else -> ExecutorScheduler(container.get(Qualified.qualified(UiQualifier::class.java, Executor::class.java)) as Executor)
        }
    }

    companion object {
        @JvmField
        val blocking = ExecutorRegistrar(0)

        @JvmField
        val lightweight = ExecutorRegistrar(1)

        @JvmField
        val background = ExecutorRegistrar(2)

        @JvmField
        val ui = ExecutorRegistrar(3)
    }
}
