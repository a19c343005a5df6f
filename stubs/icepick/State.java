/*
 * Stand-in for Icepick (frankiesardo:icepick, not served by any registry): marks a field whose value
 * Icepick.saveInstanceState/restoreInstanceState keep in the instance-state Bundle.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Runtime retention: this stand-in finds the fields by reflection instead of generated helpers.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
