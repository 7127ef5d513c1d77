/*
 * Runs each command immediately on the thread that calls execute.
 */
package task

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
