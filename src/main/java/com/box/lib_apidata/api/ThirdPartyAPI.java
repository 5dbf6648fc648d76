package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.Yuno.SurveyBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Survey API (Constants.YUNO_SURVEY_HOST).
 */
public interface ThirdPartyAPI {

    /**
     * The surveys open to the user.
     */
    @GET("getSurveys")
    Observable<List<SurveyBean>> getSurveys(@Query("uid") String uid);
}
