/*
 * Runtime-retained marker for methods; Java applies @Inherited only to class annotations, so
 * overriding methods do not receive it.
 */
package search.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Lookup {
}
