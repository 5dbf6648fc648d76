/*
 * Declares the phone OTP endpoints as cold Observables: send, resend and verify in two families,
 * plus template and validity-period settings.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.otp.OtpBean2;
import com.box.lib_apidata.entities.otp.PeriodBean;
import com.box.lib_apidata.entities.otp.Template;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Phone OTP API (Constants.SMS_URL). The InfoBin methods take JSON bodies, the MSG methods an
 * authkey; both answer OtpBean2.
 */
public interface SMSServiceApi {

    @POST("sendPhoneNumberInfoBin")
    Observable<OtpBean2> sendPhoneNumberInfoBin(@Body RequestBody body);

    @GET("resendPhoneNumberInfoBin")
    Observable<OtpBean2> resendPhoneNumberInfoBin(@Query("phoneNumber") String phoneNumber);

    /**
     * The pinId goes in the query, while the caller-built JSON body carries the rest of the
     * verification.
     */
    @POST("verifyPhoneNumberInfoBin")
    Observable<OtpBean2> verifyPhoneNumberInfoBin(@Query("pinId") String pinId, @Body RequestBody body);

    /**
     * Every argument is a String in the query, so a null authkey or templateId is left out rather
     * than sent empty.
     */
    @GET("sendPhoneNumberMSG")
    Observable<OtpBean2> sendPhoneNumberMSG(@Query("authkey") String authkey, @Query("phoneNumber") String phoneNumber,
                                            @Query("templateId") String templateId);

    /**
     * Takes phoneNumber before authkey, the reverse of sendPhoneNumberMSG's order; both are
     * Strings, so a swap compiles.
     */
    @GET("resendPhoneNumberMSG")
    Observable<OtpBean2> resendPhoneNumberMSG(@Query("phoneNumber") String phoneNumber, @Query("authkey") String authkey);

    @GET("verifyPhoneNumberMSG")
    Observable<OtpBean2> verifyPhoneNumberMSG(@Query("phoneNumber") String phoneNumber, @Query("verifyCode") String verifyCode,
                                              @Query("authkey") String authkey);

    /**
     * Answers a Template, not an OtpBean2, with the new template sent in the body.
     */
    @POST("updateTemplate")
    Observable<Template> updateTemplate(@Query("applicationId") String applicationId, @Query("messageId") String messageId,
                                        @Body RequestBody template);

    /**
     * Answers a PeriodBean; the period is sent in the body.
     */
    @POST("setValidityPeriod")
    Observable<PeriodBean> setValidityPeriod(@Body RequestBody body);
}
