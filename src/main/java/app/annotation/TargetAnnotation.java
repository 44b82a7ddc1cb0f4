package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

/**
 * A meta-annotation that specifies to which kinds of declarations annotation
 * can be applied.
 */
@Documented
@Target({ ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
@TargetAnnotation(allowedTargets = { AnnotationTarget.ANNOTATION_CLASS })
public @interface TargetAnnotation {
    // The declaration kinds the annotated annotation may be placed on.
    AnnotationTarget[] allowedTargets();
}
