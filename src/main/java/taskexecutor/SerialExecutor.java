/*
 * Executor that can also report whether tasks are still pending.
 */
package taskexecutor;

import java.util.concurrent.Executor;

public interface SerialExecutor extends Executor {

    boolean hasPendingTasks();

}
