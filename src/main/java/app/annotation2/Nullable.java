/*
 * Runtime-retained type-use qualifier whose one declared supertype is LocalTypeRef; it carries
 * HierarchyDefault and names implicit upper and lower bounds and exception parameters as its
 * default locations.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qual.DefaultLocations;
import qual.HierarchyDefault;
import qual.Supertypes;

@Supertypes(LocalTypeRef.class)
@DefaultLocations({TypeUseLocation.IMPLICIT_UPPER_BOUND, TypeUseLocation.IMPLICIT_LOWER_BOUND, TypeUseLocation.EXCEPTION_PARAMETER})
@HierarchyDefault
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface Nullable {
}
