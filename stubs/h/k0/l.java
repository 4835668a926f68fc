/*
 * Stand-in for Retrofit's POST (h.k0.l): the method POSTs to value, a path under the base URL whose
 * {name} parts the path parameters fill.
 */
package h.k0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l {
    String value();
}
