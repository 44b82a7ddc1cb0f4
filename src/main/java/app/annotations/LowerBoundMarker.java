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
 * 默认用于下界（LOWER_BOUND）位置的类型标记，没有父类型。
 */
@TypeQualifier({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@TypeQualifierDefault(TypeUseLocation.LOWER_BOUND)
@Supertypes({})
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface LowerBoundMarker {
}
