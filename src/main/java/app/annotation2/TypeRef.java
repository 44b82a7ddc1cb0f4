/*
 * Runtime-retained type-use qualifier with LocalTypeRef as its one declared supertype.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qual.Supertypes;

@Supertypes(LocalTypeRef.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeRef {
    // Optional Class argument, Object.class when a use site names none.
    Class<?> value() default Object.class;
}
