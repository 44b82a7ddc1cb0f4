/*
 * Another element-free runtime type-use marker, applicable to type uses and type parameters,
 * placed directly under TypeMarkerF through Supertypes.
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
public @interface TypeMarkerB {
}
