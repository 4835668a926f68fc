/*
 * Stand-in for Retrofit's Response (h.c0): a() tells whether the HTTP code is 2xx, b is the body
 * read from JSON (null when it is not or the body is empty).
 */
package h;

public class c0<T> {

    public final T b;
    private final int code;

    c0(int code, T body) {
        this.code = code;
        b = body;
    }

    public boolean a() {
        return code >= 200 && code < 300;
    }
}
