package app.common;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Delivers each value at most once, and only if it was set after the observer's last delivery.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be raised before super.setValue, so the wrapped observer sees it when the value
        // arrives.
        pending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void sendNull() {
        setValue(null);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // Every observer is wrapped, but all wrappers share one flag, so with several observers
        // only the first to run gets the value.
        super.observe(owner, t -> dispatchIfPending(observer, t));
    }

    // 仅当上次分发后又设置过值时才通知观察者
    public final void dispatchIfPending(Observer observer, Object t) {
        // The atomic swap clears the flag, so a redelivery without a new setValue is dropped.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
