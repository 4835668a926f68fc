/*
 * Retrofit service that posts a form-encoded pkg_name field to a relative URL built from two
 * caller-supplied path segments, and returns a Call of RestResponse.
 */
package app.network.api;

import com.draravik.adshelper.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AppInfoService {

    @FormUrlEncoded
    @POST("{addMe1}/{addMe2}")
    Call<RestResponse> fetchAppInfo(@Path("addMe1") String addMe1, @Path("addMe2") String addMe2, @Field("pkg_name") String packageName);

}
