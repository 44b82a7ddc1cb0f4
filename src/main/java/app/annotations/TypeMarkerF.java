/*
 * A qualifier with an empty Supertypes list, so it heads its own hierarchy; it is the default for
 * local and resource variables and may be written on explicit lower and upper bounds.
 */
package app.annotations;

import typequal.TypeQualifier;
import typequal.Supertypes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import typequal.TypeQualifierDefault;

/**
 * 默认用于局部变量与资源变量的类型标记，没有父类型。
 */
@TypeQualifier({
        // Most other markers in this package, directly or through TypeMarkerI, name this
        // annotation as their supertype.
        TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@TypeQualifierDefault({TypeUseLocation.LOCAL_VARIABLE, TypeUseLocation.RESOURCE_VARIABLE})
@Supertypes({})
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeMarkerF {
}
