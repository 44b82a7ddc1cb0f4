/*
 * Empty runtime type qualifier that @SubtypeOf places below TransferBindingTypesList and
 * IntrinsicsKt, and therefore also below TransferBindingTypes.
 */
package transfer.annotations;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({TransferBindingTypesList.class, IntrinsicsKt.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TransferBindingTypesExtra {
}
