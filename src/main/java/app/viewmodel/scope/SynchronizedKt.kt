package app.viewmodel.scope

import app.functional.Callback2

/**
 * 在 [lock] 上同步执行 [action]
 *
 * @param lock
 * @param action
 * @return 泛型T（T的类型），使用时可指定
 */
inline fun <T> synchronizedCall(lock: SynchronizedObject, crossinline action: Callback2<T>): T {
    // The lock's monitor is held for the whole action; crossinline forbids non-local returns.
    return synchronized(lock = lock, block = { action.invoke() })
}
