/*
 * Stand-in for Retrofit (h.e0): b() makes an interface whose methods, annotated with h.k0.*, give
 * calls (h.d_2) against the base URL a.
 */
package h;

import java.lang.reflect.Proxy;

public class e0 {

    public final String a;

    public e0(String baseUrl) {
        a = baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T b(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> new d_2<>(a, method, args));
    }
}
