/*
 * Type-use qualifier bound by LiteralQualifier to the null literal kind and placed below both
 * TypeRef and Nullable, the only annotation here with two declared supertypes; BoundLocations
 * names explicit lower and upper bounds.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import qual.BoundLocations;
import qual.LiteralQualifier;
import qual.Supertypes;

@LiteralQualifier(LiteralKind.NULL)
@BoundLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Supertypes(value={TypeRef.class, Nullable.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface Restricted {
}
