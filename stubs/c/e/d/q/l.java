/*
 * Stand-in for Firebase Remote Config's settings (c.e.d.q.l) and their builder b_2: a() the minimum
 * fetch interval, b() the fetch timeout, in seconds.
 */
package c.e.d.q;

public class l {

    public final long a;
    public final long b;

    public l(b_2 builder, Object unused) {
        a = builder.a;
        b = builder.b;
    }

    public static class b_2 {
        long a;
        long b = 60;

        public b_2 a(long minimumFetchIntervalSeconds) {
            a = minimumFetchIntervalSeconds;
            return this;
        }

        public b_2 b(long fetchTimeoutSeconds) {
            b = fetchTimeoutSeconds;
            return this;
        }
    }
}
