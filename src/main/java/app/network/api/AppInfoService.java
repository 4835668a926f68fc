package app.network.api;

import com.draravik.adshelper.model.RestResponse;

import h.k0.b_2;
import h.k0.d_2;
import h.k0.l;
import h.k0.p;

public interface AppInfoService {

    /**
     * The two path arguments fill the placeholders in order; packageName goes under the key
     * pkg_name.
     */
    @d_2
    @l("{addMe1}/{addMe2}")
    h.d_2<RestResponse> fetchAppInfo(@p("addMe1") String addMe1, @p("addMe2") String addMe2, @b_2("pkg_name") String packageName);

}
