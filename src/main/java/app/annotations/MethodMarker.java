/*
 * A runtime-retained type-use annotation with no elements, declared through Supertypes as sitting
 * directly below TypeMarkerF in the qualifier hierarchy.
 */
package app.annotations;

import typequal.Supertypes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Supertypes(TypeMarkerF.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodMarker {
}
