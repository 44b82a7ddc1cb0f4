/*
 * Runtime-retained marker meta-annotation, restricted in Java and Kotlin to annotation types; it
 * has no elements and carries only its presence.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Target({ ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@TargetAnnotation(allowedTargets = { AnnotationTarget.ANNOTATION_CLASS })
public @interface MarkerAnnotation {}
