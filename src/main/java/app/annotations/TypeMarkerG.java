/*
 * A runtime type-use marker that joins the TypeMarkerF hierarchy through InHierarchy instead of
 * naming a direct supertype with Supertypes.
 */
package app.annotations;

import typequal.InHierarchy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InHierarchy(TypeMarkerF.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeMarkerG {
}
