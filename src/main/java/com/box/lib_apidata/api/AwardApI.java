/*
 * Declares the Retrofit endpoints of the reward service. Most are GETs that return an RxJava
 * Observable of a BaseEntity-wrapped result, with their arguments sent as query parameters.
 * beInvitedSyc returns a Call instead, and updateUserInfo POSTs a prepared RequestBody with an
 * Encrypt header. Two relative paths, taskDone and taskConf, are each declared as a pair of Java
 * overloads that send different query sets.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.GameBean;
import com.box.lib_apidata.entities.InComeBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.award.ActivityPopup;
import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardNotificationBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.award.DiwaliPopup;
import com.box.lib_apidata.entities.award.JsConfigBean;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.award.TaskArticleInfo;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.award.TaskListBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.entities.horoscope.TaskStatus;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Reward API (Constants.AWARD_URL, signing client): coins, tasks, invitations, steps.
 */
public interface AwardApI {

    @GET("getAwardConfig")
    Observable<BaseEntity<AwardConfig>> getAwardConfig();

    @GET("getJsConfig")
    Observable<BaseEntity<List<JsConfigBean>>> getJsConfig();

    @GET("recommendGame")
    Observable<BaseEntity<List<GameBean>>> recommendGame();

    @GET("recentGame")
    Observable<BaseEntity<List<GameBean>>> recentGame();

    @GET("getGuidePop")
    Observable<BaseEntity<AwardPopBean>> getGuidePop(@Query("popType") String popType);

    @GET("userProfile")
    Observable<BaseEntity<AwardMeUserBean>> userProfile();

    @GET("getAwardShareArticle")
    Observable<BaseEntity<List<AwardArticleBean>>> getAwardShareArticle(@Query("type") String type);

    @GET("incomeinfo")
    Observable<BaseEntity<InComeBean>> incomeinfo();

    @GET("getNotificationMessage")
    Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage();

    @GET("getTaskList")
    Observable<BaseEntity<List<TaskListBean>>> getTaskList();

    @GET("drawcard")
    Observable<BaseEntity<AwardCardBean>> drawcard(@Query("taskId") String taskId);

    @GET("listcardinfo")
    Observable<BaseEntity<Integer>> listcardinfo(@Query("drawId") String drawId);

    @GET("getStatus")
    Observable<BaseEntity<TaskStatus>> getStatus(@Query("taskId") String taskId);

    /**
     * The first taskDone overload sends only taskId and yields TaskCompleted. The next also sends
     * drawId and rewardGold and yields TaskDone. Both hit the same path, so only the query set
     * tells the server which one was called.
     */
    @GET("taskDone")
    Observable<BaseEntity<TaskCompleted>> taskDone(@Query("taskId") String taskId);

    @GET("taskDone")
    Observable<BaseEntity<TaskDone>> taskDone(@Query("taskId") String taskId, @Query("drawId") String drawId,
                                              @Query("rewardGold") int rewardGold);

    /**
     * Uses the raw BaseEntity type with no type argument, so its data field is untyped for the
     * caller. addMintegralTimes and uploadSteps do the same.
     */
    @GET("callbackTask")
    Observable<BaseEntity> callbackTask(@Query("taskId") String taskId);

    @GET("userOffLine")
    Observable<BaseEntity<String>> userOffLine();

    /**
     * Shares its path with the next overload, which adds page and size for paging. This form
     * leaves those two out of the query entirely.
     */
    @GET("taskConf")
    Observable<BaseEntity<TaskConfig>> taskConf(@Query("taskId") String taskId, @Query("drawId") String drawId,
                                                @Query("rewardGold") int rewardGold);

    @GET("taskConf")
    Observable<BaseEntity<TaskConfig>> taskConf(@Query("taskId") String taskId, @Query("drawId") String drawId,
                                                @Query("rewardGold") int rewardGold, @Query("page") int page,
                                                @Query("size") int size);

    /**
     * The data is a string-to-string map, so callers parse any numbers or flags out of it
     * themselves.
     */
    @GET("getCommonConfig")
    Observable<BaseEntity<Map<String, String>>> getCommonConfig(@Query("key") String key);

    /**
     * fsStatus is sent as an int query value, and token travels in the URL query rather than in a
     * header.
     */
    @GET("beInvited")
    Observable<BaseEntity<TaskResultDTO>> beInvited(@Query("inviterCode") String inviterCode, @Query("token") String token,
                                                    @Query("fsStatus") int fsStatus);

    /**
     * Same path, parameters and result type as beInvited, but it returns a Retrofit Call that the
     * caller must execute or enqueue. execute blocks the calling thread, so it must not run on the
     * Android main thread.
     */
    @GET("beInvitedSyc")
    Call<BaseEntity<TaskResultDTO>> beInvitedSyc(@Query("inviterCode") String inviterCode, @Query("token") String token,
                                                 @Query("fsStatus") int fsStatus);

    /**
     * The result type is Void, so no response data reaches the caller, only completion or error.
     */
    @GET("setMyPreference")
    Observable<Void> setMyPreference();

    @GET("getRewardAd")
    Observable<BaseEntity<Integer>> getRewardAd(@Query("type") int type);

    @GET("addMintegralTimes")
    Observable<BaseEntity> addMintegralTimes();

    @GET("webSiteLog")
    Observable<BaseEntity<String>> webSiteLog();

    @GET("getWebsiteNaviList")
    Observable<BaseEntity<List<WebsiteNavi>>> getWebsiteNaviList();

    @GET("taskArticleInfo")
    Observable<BaseEntity<TaskArticleInfo>> taskArticleInfo();

    @GET("getBroadcast")
    Observable<BaseEntity<List<String>>> getBroadcast();

    @GET("unomerDone")
    Observable<BaseEntity<String>> unomerDone(@Query("reward") int reward);

    @GET("getDiwaliPopup")
    Observable<BaseEntity<DiwaliPopup>> getDiwaliPopup();

    @GET("getActivityPopup")
    Observable<BaseEntity<ActivityPopup>> getActivityPopup();

    /**
     * steps is a String rather than a number, as it is in uploadSteps, so the caller formats the
     * count itself.
     */
    @GET("convertSteps")
    Observable<BaseEntity<StepConvertResult>> convertSteps(@Query("token") String token, @Query("steps") String steps);

    @GET("convertStepInfo")
    Observable<BaseEntity<StepConvertInfo>> convertStepInfo();

    @GET("getStepRanks")
    Observable<BaseEntity<List<StepRank>>> getStepRanks();

    @GET("uploadSteps")
    Observable<BaseEntity> uploadSteps(@Query("steps") String steps);

    @GET("getAwardUserInfo")
    Observable<BaseEntity<User>> getAwardUserInfo();

    /**
     * The only endpoint that carries the Encrypt header, and the only POST. Retrofit posts the
     * caller-built RequestBody as it is, so its content type is whatever the caller set.
     */
    @Headers("Encrypt: 1")
    @POST("updateUserInfo")
    Observable<BaseEntity<TaskResultDTO>> updateUserInfo(@Body RequestBody body);
}
