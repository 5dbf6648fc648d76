/*
 * Sends, resends and verifies one-time codes by phone over one of two SMS routes, and pushes
 * template and validity-period settings for the first route. The public send, resend and verify
 * calls read the integer "sms_method_channel" from shared preferences on every call, with 2 as the
 * default. A value of 3 selects the MSG methods, and any other value, 2 included, selects the
 * InfoBin methods. SettingRepository writes that preference from the global config, so a new
 * config changes the route for later calls. Route 3 responses are patched in doOnNext so that the
 * pin id, status, verified flag and number fields are set on success.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.otp.IndiaDlt;
import com.box.lib_apidata.entities.otp.OtpBean2;
import com.box.lib_apidata.entities.otp.PeriodBean;
import com.box.lib_apidata.entities.otp.Regional;
import com.box.lib_apidata.entities.otp.Template;
import com.box.lib_apidata.entities.otp.ValidityPeriodBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class SMSDataRepository extends BaseRepository{
    public SMSDataRepository(Context context) {
        super(context);
    }

    /**
     * Route 3 returns no pin id of its own, so on a "success" type the phone number is stored as
     * the pin id and the status is set to "MESSAGE_SENT". Resend and verify on that route then
     * receive the number as their pin id.
     */
    public Observable<OtpBean2> sendPhoneNum(String phoneNumber){
        int methodChannel = SharedPrefUtil.getInt(mContext, "sms_method_channel", 2);
        switch (methodChannel){
            case 2:
            // The default label shares case 2, so an unknown channel value such as 1 or 5 also
            // goes to the InfoBin route.
            default:
                    return sendPhoneNumInfoBin(phoneNumber);

            case 3:
                     // doOnNext changes the emitted bean before subscribers receive it.
                     // TextUtils.equals is null-safe, so a null type or any value other than
                     // "success" passes through unchanged.
                     return sendPhoneNumMSG(phoneNumber).doOnNext(otpBean2 -> {
                         if(otpBean2 != null && TextUtils.equals("success", otpBean2.getType())){
                             otpBean2.setSmsStatus("MESSAGE_SENT");
                             otpBean2.setPinId(phoneNumber);
                         }
                     });

        }



    }

    /**
     * Uses the same channel rule as sendPhoneNum. On route 3 only the pin id is filled in and the
     * status is left as the server sent it.
     */
    public Observable<OtpBean2> resendPhoneNum(String phoneNumber){
        int methodChannel = SharedPrefUtil.getInt(mContext, "sms_method_channel", 2);
        switch (methodChannel){
            case 2:
            default:
                return resendPhoneNumInfoBin(phoneNumber);

            case 3:
                return resendPhoneNumMSG(phoneNumber).doOnNext(otpBean2 -> {
                    if(otpBean2 != null && TextUtils.equals("success", otpBean2.getType())){
                        otpBean2.setPinId(phoneNumber);
                    }
                });

        }
    }

    /**
     * On route 2 pinId is the id the send call returned. On route 3 it is the phone number,
     * because sendPhoneNum stored the number there. That is why a route 3 success copies pinId
     * into msisdn and marks the bean verified.
     */
    public Observable<OtpBean2> sendVerifyCode(String pinId, String code){
        int methodChannel = SharedPrefUtil.getInt(mContext, "sms_method_channel", 2);
        switch (methodChannel){
            case 2:
            default:
                return sendVerifyCodeInfoBin(pinId, code);

            case 3:
                return sendVerifyCodeMSG(pinId, code).doOnNext(otpBean2 -> {
                    if(otpBean2 != null && TextUtils.equals("success", otpBean2.getType())){
                        otpBean2.setVerified(true);
                        otpBean2.setMsisdn(pinId);
                    }
                });

        }
    }


    /**
     * The body carries the application id, the message id, the fixed sender "OTPSND" and the
     * recipient number. It is built from a HashMap, so the JSON key order is not fixed.
     */
    private Observable<OtpBean2> sendPhoneNumInfoBin(String phoneNumber){
        Map<String,String> map = new HashMap<>();
        map.put("applicationId", Constants.NEW_OTP_APP_ID_INFOBIN);
        map.put("messageId", Constants.NEW_OTP_MESSAGE_ID_INFOBIN);
        map.put("from", "OTPSND");
        map.put("to", phoneNumber);
        String jsonString = new Gson().toJson(map);

        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonString);
        return ApiClient.getSmsService(mContext).sendPhoneNumberInfoBin(body);
    }


    /**
     * Sends no body; the value is passed straight to the service method.
     */
    private Observable<OtpBean2> resendPhoneNumInfoBin(String phoneNumber){
         return ApiClient.getSmsService(mContext).resendPhoneNumberInfoBin( phoneNumber);
    }

    /**
     * The code goes in a JSON body as {"pin": code}, while the pin id is passed separately to the
     * service method.
     */
    private Observable<OtpBean2> sendVerifyCodeInfoBin(String pinId, String verifyCode){
        Map<String,String> map = new HashMap<>();
        map.put("pin", verifyCode);
        String jsonString = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonString);
        return ApiClient.getSmsService(mContext).verifyPhoneNumberInfoBin( pinId, body);
    }

    /**
     * The MSG route sends the auth key, the number and the template id as separate arguments
     * rather than as a JSON body.
     */
    private Observable<OtpBean2> sendPhoneNumMSG(String phoneNumber){
        return ApiClient.getSmsService(mContext).sendPhoneNumberMSG(Constants.NEW_OTP_AUTHKEY_MSG, phoneNumber, Constants.NEW_OTP_TEMPLATE_ID_MSG);
    }

    private Observable<OtpBean2> resendPhoneNumMSG(String phoneNumber){
        return ApiClient.getSmsService(mContext).resendPhoneNumberMSG(phoneNumber, Constants.NEW_OTP_AUTHKEY_MSG);
    }

    private Observable<OtpBean2> sendVerifyCodeMSG(String pinId, String verifyCode){

        // The argument order is pin id, code, then auth key; on this route the pin id is the phone
        // number.
        return ApiClient.getSmsService(mContext).verifyPhoneNumberMSG(pinId, verifyCode, Constants.NEW_OTP_AUTHKEY_MSG);
    }

    /**
     * 更新OTP模板
     */
    public Observable<Template> setUpdateTemplate() {
        // Builds a 4-digit numeric template with a {pin} placeholder and the same India DLT ids
        // and sender as the send requests, and serialises it with fastjson. It is sent under the
        // same application and message ids that sendPhoneNumInfoBin puts in its body.
        Template template = new Template();
        Regional regional = new Regional();
        IndiaDlt indiaDlt = new IndiaDlt();
        indiaDlt.setContentTemplateId("DLT_TEMPLATE_ID");
        indiaDlt.setPrincipalEntityId("DLT_ENTITY_ID");
        regional.setIndiaDlt(indiaDlt);
        template.setPinType("NUMERIC");
        template.setMessageText("This is Happy Box APP Your pin is:{pin} Don't share it with others dgsyLbwPnJz");
        template.setPinLength(4);
        template.setLanguage("en");
        template.setSenderId("OTPSND");
        template.setRepeatDTMF("1#");
        template.setSpeechRate(1);
        template.setRegional(regional);
        String jsonString = JSON.toJSONString(template);
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonString);
        return ApiClient.getSmsService(mContext).updateTemplate(Constants.NEW_OTP_APP_ID_INFOBIN, Constants.NEW_OTP_MESSAGE_ID_INFOBIN, body);
    }

    /**
     * 更新OTP模板
     */
    public Observable<Template> setHappyBoxUpdateTemplate() {
        // Identical to setUpdateTemplate except for the message text. Both target the same
        // application and message ids, so whichever call completes last sets the text.
        Template template = new Template();
        Regional regional = new Regional();
        IndiaDlt indiaDlt = new IndiaDlt();
        indiaDlt.setContentTemplateId("DLT_TEMPLATE_ID");
        indiaDlt.setPrincipalEntityId("DLT_ENTITY_ID");
        regional.setIndiaDlt(indiaDlt);
        template.setPinType("NUMERIC");
        template.setMessageText("{pin} is your Happy Box app account verification code. Don't share it with others. dgsyLbwPnJz");
        template.setPinLength(4);
        template.setLanguage("en");
        template.setSenderId("OTPSND");
        template.setRepeatDTMF("1#");
        template.setSpeechRate(1);
        template.setRegional(regional);
        String jsonString = JSON.toJSONString(template);
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonString);
        return ApiClient.getSmsService(mContext).updateTemplate(Constants.NEW_OTP_APP_ID_INFOBIN, Constants.NEW_OTP_MESSAGE_ID_INFOBIN, body);
    }

    /**
     * 更改sms session 的过期时间
     */
    public Observable<PeriodBean> setValidityPeriod(String pinId){
        // Wraps a single destination, whose "to" is the given pin id, inside a single message
        // inside the request.
        ValidityPeriodBean.MessagesBean.DestinationsBean destinationsBean = new ValidityPeriodBean.MessagesBean.DestinationsBean();
        destinationsBean.setTo(pinId);
        List<ValidityPeriodBean.MessagesBean.DestinationsBean> destinationsBeanList = new ArrayList<>();
        destinationsBeanList.add(destinationsBean);

        IndiaDlt indiaDlt = new IndiaDlt();
        indiaDlt.setContentTemplateId("DLT_TEMPLATE_ID");
        indiaDlt.setPrincipalEntityId("DLT_ENTITY_ID");

        Regional regional = new Regional();
        regional.setIndiaDlt(indiaDlt);

        ValidityPeriodBean.MessagesBean messagesBean = new ValidityPeriodBean.MessagesBean();
        // The unit of 10 is whatever the SMS service expects; nothing here converts it.
        messagesBean.setValidityPeriod(10);
        messagesBean.setFrom("OTPSND");
        messagesBean.setText("Time out");
        messagesBean.setDestinations(destinationsBeanList);
        messagesBean.setRegional(regional);

        List<ValidityPeriodBean.MessagesBean> messagesBeanList = new ArrayList<>();
        messagesBeanList.add(messagesBean);

        ValidityPeriodBean validityPeriodBean = new ValidityPeriodBean();
        validityPeriodBean.setMessages(messagesBeanList);
        String jsonString = JSON.toJSONString(validityPeriodBean);
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonString);

        return ApiClient.getSmsService(mContext).setValidityPeriod(body);
    }

}
