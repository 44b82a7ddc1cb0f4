/*
 * An element-free type-use marker kept at runtime that names TypeMarkerF as its direct supertype
 * in the qualifier hierarchy.
 */
package app.annotations;

import typequal.Supertypes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Supertypes(TypeMarkerF.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeMarkerL {
}
