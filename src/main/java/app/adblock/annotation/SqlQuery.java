/*
 * Runtime annotation holding one String value on a method, field or type, kept by @Keep so
 * reflection can read the string.
 */
package app.adblock.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
public @interface SqlQuery {
    String value();
}
