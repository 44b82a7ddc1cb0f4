/*
 * A source-only method annotation giving a required name plus optional int mappings; each nested
 * Mapping pairs a name with a value and a mask that defaults to zero.
 */
package app.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;

/**
 * 为方法标注一个名称，并可为其 int 值给出名称映射。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface ValueMapping {
    @NotNull Mapping[] intMapping() default {};
    @NotNull String value();

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    public @interface Mapping {
        @NotNull String name();
        int value();
        int mask() default 0;
    }
}
