/*
 * Stand-in for the Google Mobile Ads SDK's mediation adapter creator (c.e.b.a.h.a.z50).
 */
package c.e.b.a.h.a;

public class z50 {
}
