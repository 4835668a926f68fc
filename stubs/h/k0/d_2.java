/*
 * Stand-in for Retrofit's FormUrlEncoded (h.k0.d_2): the method sends its fields as a form.
 */
package h.k0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface d_2 {
}
