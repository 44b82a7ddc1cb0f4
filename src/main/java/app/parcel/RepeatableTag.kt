/*
 * Marker annotation for classes and properties, kept only in source and allowed repeatedly on one
 * element.
 */
package app.parcel

@Repeatable
@Retention(
    AnnotationRetention.SOURCE
)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.PROPERTY
)
annotation class RepeatableTag
