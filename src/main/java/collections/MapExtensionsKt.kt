/*
 * Map extensions that cast away the out-projection so the two-argument remove and getOrDefault can
 * be called.
 */
package collections

@SinceKotlin(version = "1.2")
public inline fun <K, V> MutableMap<out K, out V>.removeEntry(key: K, value: V): Boolean
{
    return (this as MutableMap<K, V>).remove(key, value);
}

@SinceKotlin("1.2")
inline fun <K, V> Map<out K, out V>.getOrDefaultValue(key: K, defaultValue: V): V {
    return (this as java.util.Map<K, V>).getOrDefault(key, defaultValue)
}
