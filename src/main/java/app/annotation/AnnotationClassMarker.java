/*
 * Declares a runtime-retained meta-annotation that may only be placed on other annotation types,
 * in Java and Kotlin.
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
public @interface AnnotationClassMarker {}
