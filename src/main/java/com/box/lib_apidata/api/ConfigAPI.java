/*
 * Declares one Retrofit endpoint that fetches GlobalConfig for a language, answered unwrapped
 * rather than inside BaseEntity.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.GlobalConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Remote config API (Constants.CONFIG_URL).
 */
public interface ConfigAPI {

    @GET("getGlobalConfig")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);
}
