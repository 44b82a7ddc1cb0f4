/*
 * Runtime-retained type-use qualifier that lists no supertypes of its own, while Nullable and
 * TypeRef both name it as theirs; its default locations are local and resource variables.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qual.DefaultLocations;
import qual.Supertypes;

@Supertypes(value = {})
@DefaultLocations({TypeUseLocation.LOCAL_VARIABLE, TypeUseLocation.RESOURCE_VARIABLE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface LocalTypeRef {
    // Optional Class argument; Object.class when a use site gives none.
    Class<?> value() default Object.class;
}
