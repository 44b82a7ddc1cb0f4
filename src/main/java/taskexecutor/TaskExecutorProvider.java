/*
 * Defines where work runs: implementations supply a main-thread executor and a serial executor,
 * and the defaults send executeSerial and coroutine dispatch through that serial executor,
 * building a new dispatcher per call.
 */
package taskexecutor;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskExecutorProvider {

    @NonNull
    Executor getMainThreadExecutor();

    @NonNull
    SerialExecutor getSerialExecutor();

    default void executeSerial(@NonNull Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }

    @NonNull
    default CoroutineDispatcher getCoroutineDispatcher() {
        return ExecutorsKt.from(getSerialExecutor());
    }
}
