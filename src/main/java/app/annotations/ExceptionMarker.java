package app.annotations;

import typequal.FlagQualifier;
import typequal.Supertypes;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import typequal.TypeQualifierDefault;

/**
 * 默认用于异常参数的类型标记。
 */
@FlagQualifier
@TypeQualifierDefault(TypeUseLocation.EXCEPTION_PARAMETER)
@Supertypes(TypeMarkerF.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ExceptionMarker {
}
