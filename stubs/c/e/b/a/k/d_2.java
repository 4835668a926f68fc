/*
 * Stand-in for the Google Play services Tasks OnCompleteListener (c.e.b.a.k.d_2).
 */
package c.e.b.a.k;

public interface d_2<T> {
    void a(i_2<T> task);
}
