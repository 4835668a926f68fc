/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest (c.e.b.a.a.t.a), the ADX request.
 */
package c.e.b.a.a.t;

import c.e.b.a.a.f;

public class a extends f {
}
