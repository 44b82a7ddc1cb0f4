/*
 * Supplies the executors behind TaskExecutorProvider: a main-thread executor that posts each
 * Runnable to a Handler on the main Looper, a serial executor built over the background executor
 * passed in, and a coroutine dispatcher backed by that serial executor. All three are created once
 * and each getter returns the same instance.
 */
package taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultTaskExecutor implements TaskExecutorProvider {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    };

    public final SerialExecutorImpl serialExecutor;

    public final CoroutineDispatcher coroutineDispatcher;

    public DefaultTaskExecutor(@NonNull Executor background) {
        serialExecutor = new SerialExecutorImpl(background);
        // Built over serialExecutor rather than background, so coroutines run through the same
        // serial executor as executeSerial work.
        coroutineDispatcher = ExecutorsKt.from(serialExecutor);
    }

    @NonNull
    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }

    @NonNull
    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return serialExecutor;
    }

    /**
     * Overrides the interface default, which builds a new dispatcher on each call.
     */
    @NonNull
    @Override
    public CoroutineDispatcher getCoroutineDispatcher() {
        return coroutineDispatcher;
    }
}
