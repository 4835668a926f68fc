/*
 * Static slot for a shared Retrofit instance; it stays null until assigned.
 */
package app.network.api;

import retrofit2.Retrofit;

public class ApiHolder {

    public static Retrofit retrofit;
}
