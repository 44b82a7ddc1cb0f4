/*
 * A type-use marker under TypeMarkerF that, unlike its element-free siblings, carries a string.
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
public @interface ValueMarker {
    // No default is declared, so every use must supply this string.
    String value();
}
