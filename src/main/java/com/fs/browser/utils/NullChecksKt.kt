/*
 * Runs a callback only when every one of two to five arguments is non-null, handing them over as
 * non-null values, and otherwise yields null. A null result is ambiguous, because it can mean a
 * missing argument or that the block itself returned null, since its result type is nullable.
 */
package com.fs.browser.utils

import functional.AppVersionInfo
import app.functional.CoroutineBlock
import app.functional.ParseRealCallback
import app.functional.ParseWhiteCallback

/**
 * 检查多个对象是否为空，如果全部非空则执行指定的操作。
 * @param obj1 第一个对象
 * @param obj2 第二个对象
 * @param block 当所有对象非空时执行的操作
 */
inline fun <T1, T2, R: Any> whenAllNonNull2(obj1: T1?, obj2: T2?, block: CoroutineBlock<T1, T2, R?>) =
    if (obj1 != null && obj2 != null) block(obj1, obj2) else null

/**
 * 检查多个对象是否为空，如果全部非空则执行指定的操作。
 * @param obj1 第一个对象
 * @param obj2 第二个对象
 * @param obj3 第三个对象
 * @param block 当所有对象非空时执行的操作
 */
inline fun <T1, T2, T3, R: Any> whenAllNonNull3(obj1: T1?, obj2: T2?, obj3: T3?, block: ParseWhiteCallback<T1, T2, T3, R?>) =
    if (obj1 != null && obj2 != null && obj3 != null) block(obj1, obj2, obj3) else null

/**
 * 检查多个对象是否为空，如果全部非空则执行指定的操作。
 * @param obj1 第一个对象
 * @param obj2 第二个对象
 * @param obj3 第三个对象
 * @param obj4 第四个对象
 * @param block 当所有对象非空时执行的操作
 */
inline fun <T1, T2, T3, T4, R: Any> whenAllNonNull4(
    obj1: T1?, obj2: T2?, obj3: T3?, obj4: T4?,
    block: ParseRealCallback<T1, T2, T3, T4, R?>,
) = if (obj1 != null && obj2 != null && obj3 != null && obj4 != null) {
    // The && chain stops at the first null, so for example whenAllNonNull4(a, null, c, d) never
    // looks at c or d and returns null without running the block.
    block(obj1, obj2, obj3, obj4)
} else null

/**
 * 检查多个对象是否为空，如果全部非空则执行指定的操作。
 * @param obj1 第一个对象
 * @param obj2 第二个对象
 * @param obj3 第三个对象
 * @param obj4 第四个对象
 * @param obj5 第五个对象
 * @param block 当所有对象非空时执行的操作
 */
inline fun <T1, T2, T3, T4, T5, R: Any> whenAllNonNull5(
    obj1: T1?, obj2: T2?, obj3: T3?, obj4: T4?, obj5: T5?,
    block: AppVersionInfo<T1, T2, T3, T4, T5, R?>,
) = if (obj1 != null && obj2 != null && obj3 != null && obj4 != null && obj5 != null) {
    block(obj1, obj2, obj3, obj4, obj5)
} else null
