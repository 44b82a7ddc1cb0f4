/*
 * Same shape as Aliases: a type-use annotation kept at runtime that holds a string array, readable
 * through reflection on annotated types.
 */
package search.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Tags {

    public String[] value();
}
