package app.builder

/**
 * The lambda is accepted but never invoked, so nothing inside it runs.
 */
@SinceKotlin("1.3")
fun build(builder:BuilderScope.()->Unit){
    // builder 不会被调用
}
