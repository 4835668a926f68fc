package app.network.api;

import h.e0;

public class ApiHolder {

    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static e0 retrofit;
}
