/*
 * Extension that returns a class's qualified name, or null when it has none.
 */
package app.viewmodel.scope

import kotlin.reflect.KClass

// 获取类的完整限定名，匿名类或局部类返回 null
public fun <T : Any> KClass<T>.classNameOf(): String? {
    return this.qualifiedName
}
