package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * A meta-annotation that specifies if the annotation is stored in compiled class
 * files and if it's visible through reflection at runtime.
 */
@Target({ ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@TargetAnnotation(allowedTargets = { AnnotationTarget.ANNOTATION_CLASS })
public @interface RetentionAnnotation {
    // Defaults to runtime retention when no value is given.
    AnnotationRetention value() default AnnotationRetention.RUNTIME;
}
