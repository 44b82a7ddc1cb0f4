/*
 * Empty runtime type qualifier placed by @SubtypeOf below MainFragmentManager and
 * TransferBindingTypes; TransferBindingTypesExtra declares itself a subtype of this one.
 */
package transfer.annotations;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({MainFragmentManager.class, TransferBindingTypes.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TransferBindingTypesList {
}
