/*
 * Empty type qualifier kept at runtime for type uses and type parameters, whose only declared
 * supertype through @SubtypeOf is FragmentDriveBinding.
 */
package transfer.annotations;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({FragmentDriveBinding.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TransferBindingTypesSingle {
}
