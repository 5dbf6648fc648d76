/*
 * Handles reward, task, game and profile data, mostly by forwarding calls to the award service
 * client. Most methods return service Observables, while bindInvitedSync returns a Call for the
 * caller to execute. Two paths add local state: getUserProFile saves the avatar and nickname to
 * shared preferences as each response passes, and getWebsiteNaviList serves the navigation list
 * only from WebsiteNaviCache, without touching the network. syncWebsiteNaviData fetches the same
 * list from the server but does not write it to the cache in this class.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.cache.WebsiteNaviCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.GameBean;
import com.box.lib_apidata.entities.InComeBean;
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
import com.box.lib_apidata.entities.award.TaskArticleInfo;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.award.TaskListBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.entities.horoscope.TaskStatus;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.exception.ResultException;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class AwardRepository extends BaseRepository {


    /**
     * These task ids are mutable statics, so reassigning one changes the id that every later
     * reader sees.
     */
    public static String Click_Push_TaskId = "50"; // push open タスクID
    public static String Click_Quick_TaskId = "51"; // quick read タスクID

    /**
     * The page-type and destination codes are strings, while the page kind and guide-type codes
     * below are ints. GUIDE_TYPE_CLOSE is -1, outside the 0..2 range of the other guide types.
     */
    public static final String PAGE_TYPE_EARN = "1";
    public static final String PAGE_TYPE_ME = "2";
    public static final String GO_TO_EDIT_PROFILE = "1";
    public static final String GO_TO_SHARE_ARTICLE = "2";
    public static final String GO_TO_CHECK_IN = "3";
    public static final int NATIVE_PAGE = 1, H5_PAGE = 2;
    public static final int GUIDE_TYPE_CLOSE = -1, GUIDE_TYPE_0 = 0, GUIDE_TYPE_1 = 1, GUIDE_TYPE_2 = 2;

    public AwardRepository(Context applicationContext) {
        super(applicationContext);
    }

    public Observable<BaseEntity<AwardConfig>> getAwardConfig() {
        return ApiClient.getAwardService(mContext).getAwardConfig();
    }

    public Observable<BaseEntity<List<JsConfigBean>>> getJsConfig() {
        return ApiClient.getAwardService(mContext).getJsConfig();
    }

    public Observable<BaseEntity<List<GameBean>>> recommendGame() {
        return ApiClient.getAwardService(mContext).recommendGame();
    }
    public Observable<BaseEntity<List<GameBean>>> recentGame() {
        return ApiClient.getAwardService(mContext).recentGame();
    }


    public Observable<BaseEntity<AwardPopBean>> getGuidePop(String popType) {
        return ApiClient.getAwardService(mContext).getGuidePop(popType);
    }


    public Observable<BaseEntity<AwardMeUserBean>> getUserProFile() {
        // The caching step runs for every emitted response before subscribers see it.
        return ApiClient.getAwardService(mContext).userProfile().doOnNext(content -> cacheUserProfile(content));
    }

    /**
     * 获取奖励文章(用于分享)
     */
    public Observable<BaseEntity<List<AwardArticleBean>>> getAwardArticle(String type) {
        return ApiClient.getAwardService(mContext).getAwardShareArticle(type);
    }

    public Observable<BaseEntity<InComeBean>> incomeinfo() {
        return ApiClient.getAwardService(mContext).incomeinfo();
    }

    /**
     * 通知
     */
    public Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage() {
        return ApiClient.getAwardService(mContext).getNotificationMessage();
    }

    /**
     * 今日任务
     */
    public Observable<BaseEntity<List<TaskListBean>>> getTaskList() {
        return ApiClient.getAwardService(mContext).getTaskList();
    }

    public Observable<BaseEntity<AwardCardBean>> getDrawCard(String taskId) {
        return ApiClient.getAwardService(mContext).drawcard(taskId);
    }

    public Observable<BaseEntity<Integer>> getListCardInfo(String drawId) {
        return ApiClient.getAwardService(mContext).listcardinfo(drawId);
    }

    /**
     * Unlike most methods here, banners come from the general service client rather than the award
     * one.
     */
    public Observable<BaseEntity<List<Operate>>> getOperates(int type, int location) {
        return ApiClient.getService(mContext).getBanner(type, location);
    }

    public Observable<BaseEntity<TaskStatus>> getStatusApi(String taskId) {
        return ApiClient.getAwardService(mContext).getStatus(taskId);
    }

    public Observable<BaseEntity<TaskCompleted>> getTaskDoneApi(String taskId) {
        return ApiClient.getAwardService(mContext).taskDone(taskId);
    }

    /**
     * Uses the three-argument taskDone overload, which carries the draw id and reward gold and
     * yields TaskDone rather than the TaskCompleted of getTaskDoneApi.
     */
    public Observable<BaseEntity<TaskDone>> getTaskDone(String taskId, String drawId, int rewardGold) {
        return ApiClient.getAwardService(mContext).taskDone(taskId, drawId, rewardGold);
    }

    public Observable<BaseEntity> callbackTask(String taskId) {
        return ApiClient.getAwardService(mContext).callbackTask(taskId);
    }

    public Observable<BaseEntity<String>> userOffLine() {
        return ApiClient.getAwardService(mContext).userOffLine();
    }

    public Observable<BaseEntity<TaskConfig>> getTaskConfig(String taskId, String drawId, int rewardGold) {
        return ApiClient.getAwardService(mContext).taskConf(taskId, drawId, rewardGold);
    }

    /**
     * The five-argument overload adds page and size to the same task config request.
     */
    public Observable<BaseEntity<TaskConfig>> getTaskConfig(String taskId, String drawId, int rewardGold, int page, int size) {
        return ApiClient.getAwardService(mContext).taskConf(taskId, drawId, rewardGold, page, size);
    }

    public Observable<BaseEntity<TaskResultDTO>> bindInvited(String time, String token, int fsStatus) {
        return ApiClient.getAwardService(mContext).beInvited(time,
                token,
                fsStatus);
    }

    /**
     * Returns an unexecuted Call, so the caller can run it synchronously with execute() off the
     * main thread. bindInvited, by contrast, returns an Observable.
     */
    public Call<BaseEntity<TaskResultDTO>> bindInvitedSync(String time, String token, int fsStatus) {
        return ApiClient.getAwardService(mContext).beInvitedSyc(time,
                token, fsStatus
        );
    }

    public Observable<Void> setMyPreference() {
        return ApiClient.getAwardService(mContext).setMyPreference();
    }

    /**
     * This call also goes through the general service client, and the request body is passed on
     * unchanged.
     */
    public Observable<Void> quickReadclick(RequestBody body) {
        return ApiClient.getService(mContext).quickReadclick(body);
    }

    public Observable<BaseEntity<Integer>> getRewardAd(int type) {
        return ApiClient.getAwardService(mContext).getRewardAd(type);
    }

    public Observable<BaseEntity> addMintegralAwardTimes() {
        return ApiClient.getAwardService(mContext).addMintegralTimes();
    }

    public Observable<BaseEntity<String>> sendWebSiteLog() {
        return ApiClient.getAwardService(mContext).webSiteLog();
    }


    /**
     * Fetches the list from the server only; the result is neither cached nor filtered here.
     */
    public Observable<BaseEntity<List<WebsiteNavi>>> syncWebsiteNaviData() {

        return ApiClient.getAwardService(mContext).getWebsiteNaviList();
    }
    public Observable<List<WebsiteNavi>> getWebsiteNaviList() {

        // The cache is read anew on each subscription, synchronously on the subscribing thread.
        return Observable.create(content -> emitWebsiteNaviList(content));
    }
    public Observable<BaseEntity<TaskArticleInfo>> getTaskArticleInfo() {
        return ApiClient.getAwardService(mContext).taskArticleInfo();
    }

    public Observable<BaseEntity<List<String>>> getBroadcast() {
        return ApiClient.getAwardService(mContext).getBroadcast();
    }

    public Observable<BaseEntity<String>> sendUnomerReward(int reward) {
        return ApiClient.getAwardService(mContext).unomerDone(reward);
    }
    public Observable<BaseEntity<DiwaliPopup>> getDiwaliPopup() {
        return ApiClient.getAwardService(mContext).getDiwaliPopup();
    }
    public Observable<BaseEntity<ActivityPopup>> getActivityPopup() {
        return ApiClient.getAwardService(mContext).getActivityPopup();
    }

    private void cacheUserProfile(BaseEntity<AwardMeUserBean> content) {
        // All four conditions are checked before anything is read, so a failed or partial response
        // leaves the stored avatar and nickname unchanged.
        if (content != null && content.getData() != null
                && content.getStatus() == 200
                && content.getData().getUser() != null) {
            String avatar = content.getData().getUser().getAvatar();
            String nickName = content.getData().getUser().getNickname();
            SharedPrefUtil.saveString(mContext, "avatar", avatar);
            SharedPrefUtil.saveString(mContext, "nickname", nickName);
        }
    }
    private void emitWebsiteNaviList(Subscriber WebsiteNaviListener) {
        WebsiteNaviCache websiteNaviCache = WebsiteNaviCache.getInstance(mContext);
        List<WebsiteNavi> result = websiteNaviCache.getWebsiteNaviData();
        // An empty list is treated the same as a missing one: the subscriber gets a
        // ResultException with code 1000 instead of an empty emission.
        if (result != null && result.size() > 0) {
            WebsiteNaviListener.onNext(result);
            WebsiteNaviListener.onCompleted();
        } else {
            WebsiteNaviListener.onError(new ResultException(1000, "no data"));
        }

    }
}
