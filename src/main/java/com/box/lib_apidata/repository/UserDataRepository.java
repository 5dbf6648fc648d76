/*
 * Wraps user-account calls from ApiClient in RxJava Observables, passing the app path as the first
 * argument to most of them. Several calls also save what comes back into SharedPrefUtil through
 * doOnNext side effects. Guest fetch and login both end in saveUserData, which stores the profile
 * fields and then hands a DeviceAndUserBean to sendDeviceAndUserInfo. That method compares the
 * bean with the copy cached under the same uid and calls setDeviceAndUserInfo only when there is
 * no copy or a compared field differs. setDeviceAndUserInfo subscribes to its own request and only
 * logs the outcome.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.AccountBean;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.UserSettingInfoBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.ugcbean.UserInfoResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_apidata.utils.BASE64Utils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDataRepository extends BaseRepository {


    /**
     * Path segment passed as the first argument to most service calls; the constructor overwrites
     * this literal with APPPathUtils.getAppPath().
     */
    private String appPath = "roz";

    public UserDataRepository(Context context) {
        super(context);
        appPath = APPPathUtils.getAppPath();
    }


    public Observable<BaseEntity<List<AccountBean>>> getAccountList() {
        return ApiClient.getService(mContext).
                getAccountList(appPath).doOnNext(entity ->
                        savePhoneNumber(entity));
    }

    /**
     * Acts only on a status 200 response with non-null data; when several matching accounts are
     * returned, each overwrites "phoneNumber", so the last one in the list is the one kept.
     */
    private void savePhoneNumber(BaseEntity<List<AccountBean>> entity) {
        if (entity.getData() != null && entity.getStatus() == 200) {
            for (AccountBean bean : entity.getData()) {
                // account type 3 is a phone account
                if (bean.getAcctype() == 3) {
                    SharedPrefUtil.saveString(mContext, "phoneNumber", bean.getAccount());
                }
            }
        }
    }

    /**
     * Uses the award service, so the invite code and user age are saved before any downstream
     * subscriber sees the response.
     */
    public Observable<BaseEntity<User>> getAwardUserInfo() {
        return ApiClient.getAwardService(mContext).
                getAwardUserInfo().doOnNext(entity ->
                        saveInviteCodeAndAge(entity));
    }

    private void saveInviteCodeAndAge(BaseEntity<User> entity) {
        if (entity.getData() != null && entity.getStatus() == 200) {

            SharedPrefUtil.saveString(mContext, "inviteCode", entity.getData().getInviteCode());
            if (entity.getData().getAddTime() != null) {
                // Age in whole days is elapsed milliseconds divided by 86,400,000 and truncated
                // toward zero; for example, an addTime 3 days and 5 hours ago gives 3.
                int age = (int) ((System.currentTimeMillis() - entity.getData().getAddTime()) / (24 * 60 * 60 * 1000));
                SharedPrefUtil.saveInt(mContext, "userAge", age);
            }
        }
    }

    //get guest user info
    public Observable<BaseEntity<User>> getGuestInfo() {

        // The guest is identified by the device id from CheckUtils.getDID rather than by any
        // stored uid.
        return ApiClient.getService(mContext).
                getGuestInfo(appPath, CheckUtils.getDID(mContext)).
                doOnNext(entity -> saveGuestUser(entity));
    }

    //get user information
    public Observable<BaseEntity<UserSettingInfoBean>> getLoginUserInfo() {
        return ApiClient.getService(mContext).getSettingUserInfo(appPath);
    }

    //get userhome page information
    public Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(String uid) {

        return ApiClient.getService(mContext).getUserHomePageInfo(appPath, uid);
    }


    /**
     * Guests are saved with utype "0", the same value saveUserData falls back to when utype is
     * null.
     */
    private void saveGuestUser(BaseEntity<User> entity) {
        if (entity.getData() != null && entity.getStatus() == 200) {
            entity.getData().setUtype("0");
            saveUserData(entity.getData());
        }
    }

    //login
    public Observable<BaseEntity<User>> login(String code, String account, String gmail, String loginType) {

        return ApiClient.getService(mContext).
                login(appPath, code, account, gmail, loginType).
                doOnNext(entity ->
                        saveUserWithType(loginType, entity));
    }

    /**
     * The login type becomes the stored utype; responses with no data or an empty uid are skipped,
     * so they never overwrite the saved profile, though unlike saveGuestUser the status code is
     * not checked.
     */
    private void saveUserWithType(String utype, BaseEntity<User> entity) {
        if (entity == null || entity.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getData().getUid())) {
            return;
        }
        entity.getData().setUtype(utype);
        saveUserData(entity.getData());
    }


    /**
     * Reads uid and user_token from preferences, using empty strings when they are absent; nothing
     * stored is cleared here.
     */
    public Observable<User> logout() {
        return ApiClient.getService(mContext).
                quit(SharedPrefUtil.getString(mContext, "uid", ""), SharedPrefUtil.getString(mContext, "user_token", ""));

    }


    /**
     * Null description becomes "" and null utype becomes "0"; the other fields are stored as
     * given, all in one saveAll call before the device bean is looked up by uid.
     */
    public void saveUserData(User entity) {
        String utype;
        String describe;
        if (entity.getDescription() == null) {
            describe = "";
        } else {
            describe = entity.getDescription();
        }
        if (entity.getUtype() == null) {
            utype = "0";
        } else {
            utype = entity.getUtype();
        }

        Map<String, Object> settingInfo = new HashMap<>();
        settingInfo.put("uid", entity.getUid());
        settingInfo.put("pid", entity.getPid());
        settingInfo.put("utype", utype);
        settingInfo.put("nickname", entity.getNickname());
        settingInfo.put("avatar", entity.getAvatar());
        settingInfo.put("describe", describe);
        settingInfo.put("inviteCode", entity.getInviteCode());
        SharedPrefUtil.saveAll(mContext, settingInfo);

        // A bean already cached under this uid is reused; otherwise a new bean carries only the
        // uid and the stored "gmail" value.
        DeviceAndUserBean newDeviceData = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, entity.getUid());
        if (newDeviceData != null) {
            sendDeviceAndUserInfo(newDeviceData);
        } else {
            DeviceAndUserBean bean = new DeviceAndUserBean();
            bean.setUid(entity.getUid());
            bean.setGmail(SharedPrefUtil.getString(mContext, "gmail", ""));
            sendDeviceAndUserInfo(bean);
        }
    }

    /**
     * An empty push token is first filled from the "gcmtoken" preference, so the comparison and
     * the request both use the filled value. The bean is cached under its uid before the request
     * is sent, and the result is never checked, so a later call with the same fields does not post
     * again even if this post failed.
     */
    public void sendDeviceAndUserInfo(DeviceAndUserBean newDeviceData) {
        DeviceAndUserBean lastBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, newDeviceData.getUid());
        String oldToken = SharedPrefUtil.getString(mContext, "gcmtoken", "");
        if (TextUtils.isEmpty(newDeviceData.getFcmToken())) {
            newDeviceData.setFcmToken(oldToken);
        }
        if (lastBean != null) {
            // Only these four fields are compared; a change limited to the apps list does not
            // trigger a resend.
            if (TextUtils.equals(newDeviceData.getSdcid(), lastBean.getSdcid())
                    && TextUtils.equals(newDeviceData.getGmail(), lastBean.getGmail())
                    && TextUtils.equals(newDeviceData.getFcmToken(), lastBean.getFcmToken())
                    && TextUtils.equals(newDeviceData.getCarrier(), lastBean.getCarrier())
                    ) {
            } else {
                SharedPrefUtil.saveObject(mContext, newDeviceData.getUid(), newDeviceData);
                setDeviceAndUserInfo(newDeviceData);
            }

        } else {
            SharedPrefUtil.saveObject(mContext, newDeviceData.getUid(), newDeviceData);
            setDeviceAndUserInfo(newDeviceData);
        }

    }

    /**
     * Builds a body such as
     * {"phone":{"screenH":…,"screenW":…,"carrier":…},"gmail":…,"fcmToken":…}. Screen size and
     * carrier come from DeviceUtil rather than from the bean, and apps, gmail and fcmToken are
     * added only when non-empty.
     */
    public void setDeviceAndUserInfo(DeviceAndUserBean bean) {
        Map<String, Object> body_phone = new HashMap<>();
        body_phone.put("screenH", DeviceUtil.getHeight(mContext));
        body_phone.put("screenW", DeviceUtil.getWidth(mContext));
        body_phone.put("carrier", DeviceUtil.getVendor(mContext));
        if (bean.getApps() != null && bean.getApps().size() > 0) {
            // The apps list goes through fastjson to a JSONArray, which Gson then serializes as
            // part of the map.
            body_phone.put("apps", JSON.parseArray(JSON.toJSONString(bean.getApps())));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", body_phone);
        if (!TextUtils.isEmpty(bean.getGmail())) {
            map.put("gmail", bean.getGmail());
        }
        if (!TextUtils.isEmpty(bean.getFcmToken())) {
            map.put("fcmToken", bean.getFcmToken());
        }
        String json = new Gson().toJson(map);
        // the body carries the e-mail and push token, so it is not logged
        L.d("setDeviceAndUserInfo", "setDeviceAndUserInfo body length: " + json.length());
        RequestBody params = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        // The request runs on the io scheduler with callbacks on the main thread; the app path is
        // read again from APPPathUtils rather than from the field.
        ApiClient.getService(mContext).setInfo(APPPathUtils.getAppPath(), params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity>() {
            @Override
            protected void onResponse(BaseEntity entity) {
                L.d("setDeviceAndUserInfo", "setDeviceAndUserInfo: " + entity);
            }

            @Override
            protected void onFailure(Exception e) {
                L.d("setDeviceAndUserInfo", "setDeviceAndUserInfo: " + e.getMessage());
            }
        });
    }

    public Observable<BaseEntity> updateUserInfo(String token, String describe, String userName) {
        // The description is Base64-encoded before sending, while the name goes as given and the
        // token is supplied by the caller.
        describe = BASE64Utils.StrToBASE64(describe);
        return ApiClient.getService(mContext).updateUserInfo(token, describe, userName);
    }

    public Observable<Map<String, String>> deleteaccount() {

        // The account is identified by the "related_id" preference rather than "uid", together
        // with the type from CheckUtils.getUType.
        String uid = SharedPrefUtil.getString(mContext, "related_id", "");
        String type = CheckUtils.getUType(mContext);
        return ApiClient.getAccountService(mContext).deleteaccount(uid, type);
    }

    /**
     * All three bind methods call the same bindPhone endpoint and differ only in the type code: 1
     * here, 5 in bindGoogle and 3 in bindPhone, the same 3 that savePhoneNumber treats as a phone
     * account.
     */
    public Observable<BaseEntity> bindFaceBook(String authCode) {
        return ApiClient.getService(mContext).bindPhone(appPath, authCode, 1);
    }

    public Observable<BaseEntity> bindGoogle(String authCode) {
        return ApiClient.getService(mContext).bindPhone(appPath, authCode, 5);
    }

    public Observable<BaseEntity> bindPhone(String authCode) {
        return ApiClient.getService(mContext).bindPhone(appPath, authCode, 3);
    }


    /**
     * Sends the six profile fields as one JSON body to the main service, with the app path.
     */
    public Observable<BaseEntity<TaskResultDTO>> updateUserInfo(String nickName, String avatar, long birthday, int gender, int edu, String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickName);
        map.put("avatar", avatar);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("education", edu);
        map.put("description", description);
        String json = new Gson().toJson(map);

        RequestBody params = RequestBody.create(MediaType.
                get("application/json; charset=utf-8"), json);
        return ApiClient.getService(mContext).updateUserInfo(appPath, params);
    }

    /**
     * Builds the same body as the updateUserInfo overload above but sends it to the award service
     * without an app path.
     */
    public Observable<BaseEntity<TaskResultDTO>> updateAwardUserInfo(String nickName, String avatar, long birthday
            , int gender, int edu, String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickName);
        map.put("avatar", avatar);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("education", edu);
        map.put("description", description);
        String json = new Gson().toJson(map);

        RequestBody params = RequestBody.create(MediaType.
                get("application/json; charset=utf-8"), json);
        return ApiClient.getAwardService(mContext).updateUserInfo(params);
    }


}
