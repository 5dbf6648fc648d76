package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.AccountBean;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.UserHomePageResult;
import com.box.lib_apidata.entities.UserSettingInfoBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.category.Category;
import com.box.lib_apidata.entities.category.TagChannelItem;
import com.box.lib_apidata.entities.comment.CommentListResult;
import com.box.lib_apidata.entities.comment.CommentReplyListResult;
import com.box.lib_apidata.entities.comment.CommentResult;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.entities.ugcbean.PublishBean;
import com.box.lib_apidata.entities.ugcbean.UploadBean;
import com.box.lib_apidata.entities.ugcbean.UserInfoResult;
import com.box.lib_apidata.entities.wemedia.SubResult;
import com.box.lib_apidata.entities.wemedia.Sublist;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Main API (Constants.BASE_URL, signing client). Only token/get, user/areg and user/login may go
 * out before a uid is known (AddBasicParamsInterceptor).
 */
public interface CommonAPI {

    @GET("token/get")
    Call<BaseEntity<String>> getAccessToken();

    @GET("user/areg")
    Call<BaseEntity<User>> queryUserInfo(@Query("path") String path, @Query("did") String did);

    @POST("user/login")
    Observable<BaseEntity<User>> login(@Query("path") String path, @Query("code") String code, @Query("account") String account,
                                       @Query("gmail") String gmail, @Query("loginType") String loginType);

    @GET("attribution")
    Observable<BaseEntity> attribution(@Query("adid") String adid);

    @GET("getPopUpConfig")
    Observable<BaseEntity<List<PopUp>>> getPopUpConfig();

    @GET("getBanner")
    Observable<BaseEntity<List<Operate>>> getBanner(@Query("type") int type, @Query("location") int location);

    @POST("quickReadclick")
    Observable<Void> quickReadclick(@Body RequestBody body);

    @GET("getChannelConfig")
    Observable<BaseEntity<ChannelConfig>> getChannelConfig();

    @POST("readStatus")
    Observable<BaseEntity> readStatus(@Query("id") String id, @Query("accumulateType") int accumulateType,
                                      @Query("rewardCount") int rewardCount, @Query("sessionId") String sessionId,
                                      @Query("category") String category, @Query("from") String from,
                                      @Body RequestBody readStatus);

    @GET("registerBefore")
    Observable<Void> registerBefore(@Query("deeplink") String deeplink, @Query("fromKey") int fromKey,
                                    @Query("fromId") String fromId, @Query("type") int type,
                                    @Query("sessionId") String sessionId);

    @GET("listItemClick")
    Observable<Void> listItemClick(@Query("event") String event, @Query("holderType") String holderType,
                                   @Query("itemUid") int itemUid, @Query("pos") int pos,
                                   @Query("customCommonUid") int customCommonUid);

    @GET("recommendList")
    Observable<Void> recommendList(@Query("event") String event, @Query("id") String id, @Query("sourceFrom") int sourceFrom,
                                   @Query("playSource") int playSource, @Query("playTime") int playTime);

    @GET("relatedDetail")
    Observable<Void> relatedDetail(@Query("event") String event, @Query("id") String id, @Query("sourceFrom") int sourceFrom,
                                   @Query("playSource") int playSource);

    @GET("recommendDetail")
    Observable<Void> recommendDetail(@Query("event") String event, @Query("id") String id, @Query("sourceFrom") int sourceFrom,
                                     @Query("playSource") int playSource, @Query("playTime") int playTime);

    @GET("getPgcDetail")
    Observable<BaseEntity<NewsFeedItem>> getPgcDetail(@Query("lang") String lang, @Query("appuuid") String appuuid,
                                                      @Query("chanid") String chanid, @Query("contentid") String contentid,
                                                      @Query("cityid") int cityid, @Query("userUid") int userUid,
                                                      @Query("type") int type, @Query("fromUid") int fromUid);

    @GET("getPgcArticleList")
    Observable<BaseEntity<List<NewsFeedItem>>> getPgcArticleList(@Query("categoryId") String categoryId, @Query("lang") String lang,
                                                                 @Query("mk") String mk);

    @POST("getPgcArticleListWithId")
    Observable<BaseEntity<List<NewsFeedItem>>> getPgcArticleListWithId(@Query("categoryId") String categoryId, @Query("lang") String lang,
                                                                       @Query("token") String token, @Body RequestBody top);

    @GET("getPgcVideoList")
    Observable<BaseEntity<Page<NewsFeedItem>>> getPgcVideoList(@Query("path") String path, @Query("lang") String lang,
                                                               @Query("contentId") String contentId);

    @GET("getVideoRelated")
    Observable<BaseEntity<List<NewsFeedItem>>> getVideoRelated(@Query("path") String path, @Query("contentId") String contentId);

    @GET("getArticleRelated")
    Observable<BaseEntity<List<NewsFeedItem>>> getArticleRelated(@Query("contentId") String contentId, @Query("cellType") int cellType,
                                                                 @Query("cityId") int cityId);

    @GET("getArticleHot")
    Observable<BaseEntity<List<NewsFeedItem>>> getArticleHot(@Query("type") int type, @Query("contentId") String contentId,
                                                             @Query("cityId") int cityId, @Query("pageSize") int pageSize);

    @POST("getPgcDetails")
    Observable<BaseEntity<List<NewsFeedItem>>> getPgcDetails(@Query("categoryId") String categoryId, @Body RequestBody ids);

    @POST("sendReadLogs")
    Observable<BaseEntity> sendReadLogs(@Body RequestBody records);

    @POST("postArticleExposedLog")
    Observable<Void> postArticleExposedLog(@Query("type") String type, @Body RequestBody records);

    @GET("getFeedBack")
    Observable<BaseEntity<List<Feedback>>> getFeedBack();

    @GET("getGlobalConfig")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);

    @GET("checkUpdate")
    Observable<BaseEntity<UpdateResult>> checkUpdate(@Query("checkType") String checkType, @Query("lang") String lang);

    @GET("pushset")
    Observable<Void> pushset(@Query("pushSet") String pushSet, @Query("lang") String lang);

    @GET("updateUserConfig")
    Observable<Void> updateUserConfig(@Query("lang") String lang, @Query("applang") String appLang, @Query("forbidden") String forbidden,
                                      @Query("pushSwitch") String pushSwitch, @Query("net") String net);

    @GET("updateFeedback")
    Observable<Void> updateFeedback(@Query("content") String content, @Query("contact") String contact, @Query("lang") String lang);

    @GET("queryTag")
    Observable<BaseEntity<List<TagChannelItem>>> queryTag(@Query("path") String path, @Query("q") String q);

    @GET("queryTagV2")
    Observable<BaseEntity<List<TagChannelItem>>> queryTagV2(@Query("path") String path, @Query("q") String q);

    @GET("deleteUgcArticle")
    Observable<Void> deleteUgcArticle(@Query("path") String path, @Query("id") String id, @Query("pn") int pn, @Query("count") int count);

    @GET("getUserHomePageDataAPP")
    Observable<UserHomePageResult> getUserHomePageDataAPP(@Query("path") String path, @Query("userid") String userid,
                                                          @Query("lasttime") String lasttime, @Query("pn") int pn, @Query("count") int count);

    @GET("getUserHomePageDataVideo")
    Observable<UserHomePageResult> getUserHomePageDataVideo(@Query("path") String path, @Query("userid") String userid,
                                                            @Query("lasttime") String lasttime, @Query("pn") int pn, @Query("count") int count);

    @POST("publishArticle")
    Observable<PublishBean> publishArticle(@Query("path") String path, @Query("title") String title, @Query("content") String content,
                                           @Body RequestBody body);

    /**
     * Whether the server already stores the file of this MD5 and size: status 200 with data (its
     * url) if so, status 200 without success if it must be uploaded.
     */
    @GET("uploadCheck")
    Call<UploadBean> uploadCheck(@Query("lang") String lang, @Query("md5") String md5, @Query("size") long size);

    /**
     * Uploads one file as the multipart part "file"; the answer's data holds the url that serves it.
     */
    @Multipart
    @POST("uploadFile")
    Call<UploadBean> uploadFile(@Query("lang") String lang, @Query("md5") String md5, @Part MultipartBody.Part file);

    @GET("getUgcDetail")
    Observable<BaseEntity<NewsFeedItem>> getUgcDetail(@Query("path") String path, @Query("id") String id, @Query("userid") String userid,
                                                      @Query("version") String version, @Query("pn") int pn, @Query("height") int height,
                                                      @Query("scaleWidth") int scaleWidth, @Query("replyNum") int replyNum);

    @GET("getUgcListData")
    Observable<BaseEntity<Page<NewsFeedItem>>> getUgcListData(@Query("path") String path, @Query("contentType") String contentType,
                                                              @Query("type") String type, @Query("userid") String userid);

    @GET("getFollowListData")
    Observable<BaseEntity<Page<NewsFeedItem>>> getFollowListData(@Query("path") String path, @Query("contentType") String contentType,
                                                                 @Query("cid") String cid, @Query("type") String type,
                                                                 @Query("sort") String sort, @Query("pageSize") int pageSize);

    @GET("getTagData")
    Observable<BaseEntity<Page<NewsFeedItem>>> getTagData(@Query("path") String path, @Query("contentType") String contentType,
                                                          @Query("cid") String cid, @Query("quantity") int quantity,
                                                          @Query("lang") String lang);

    @GET("getHolgaCategoryData")
    Observable<BaseEntity<Page<NewsFeedItem>>> getHolgaCategoryData(@Query("client") String client, @Query("path") String path,
                                                                    @Query("contentType") String contentType, @Query("cid") String cid,
                                                                    @Query("quantity") int quantity, @Query("lang") String lang);

    @GET("getUserArticleList")
    Observable<BaseEntity<Page<NewsFeedItem>>> getUserArticleList(@Query("userid") String userid, @Query("type") int type,
                                                                  @Query("lastPosition") int lastPosition, @Query("newcomer") int newcomer);

    @GET("getCategory")
    Observable<BaseEntity<List<Category>>> getCategory(@Query("path") String path);

    @GET("getAccountList")
    Observable<BaseEntity<List<AccountBean>>> getAccountList(@Query("path") String path);

    @GET("getGuestInfo")
    Observable<BaseEntity<User>> getGuestInfo(@Query("path") String path, @Query("did") String did);

    @GET("getSettingUserInfo")
    Observable<BaseEntity<UserSettingInfoBean>> getSettingUserInfo(@Query("path") String path);

    @GET("getUserHomePageInfo")
    Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(@Query("path") String path, @Query("userid") String userid);

    @GET("quit")
    Observable<User> quit(@Query("uid") String uid, @Query("token") String token);

    @Headers("Encrypt: 1")
    @POST("setInfo")
    Observable<BaseEntity> setInfo(@Query("path") String path, @Body RequestBody body);

    @GET("updateUserInfo")
    Observable<BaseEntity> updateUserInfo(@Query("token") String token, @Query("describe") String describe,
                                          @Query("userName") String userName);

    @Headers("Encrypt: 1")
    @POST("updateUserInfo")
    Observable<BaseEntity<TaskResultDTO>> updateUserInfo(@Query("path") String path, @Body RequestBody body);

    @GET("bindPhone")
    Observable<BaseEntity> bindPhone(@Query("path") String path, @Query("authCode") String authCode, @Query("type") int type);

    @GET("getSubDetail")
    Observable<SubResult> getSubDetail(@Query("sid") String sid, @Query("categoryCNId") String categoryCNId,
                                       @Query("newsUpdateTime") String newsUpdateTime, @Query("page") int page);

    @GET("userFollowCreate")
    Observable<BaseEntity<String>> userFollowCreate(@Query("rangeId") String rangeId);

    @GET("userFollowCancel")
    Observable<BaseEntity<String>> userFollowCancel(@Query("rangeId") String rangeId);

    @GET("getFollowStatus")
    Observable<BaseEntity<Integer>> getFollowStatus(@Query("rangeId") String rangeId);

    @GET("getReplyList")
    Observable<CommentReplyListResult> getReplyList(@Query("cid") String cid, @Query("page") int page);

    @GET("getFollowerList")
    Observable<BaseEntity<List<User>>> getFollowerList();

    @GET("queryFriend")
    Observable<BaseEntity<User>> queryFriend(@Query("phone") String phone);

    @GET("getSublist")
    Observable<Sublist> getSublist(@Query("keyword") String keyword, @Query("lastPosition") int lastPosition);

    @GET("getSerachSublist")
    Observable<Sublist> getSerachSublist(@Query("subName") String subName, @Query("lastPosition") int lastPosition,
                                         @Query("subType") String subType);

    @GET("joinWeMedia")
    Observable<Object> joinWeMedia(@Query("nickname") String nickname, @Query("description") String description,
                                   @Query("weChat") String weChat, @Query("categoryCNId") String categoryCNId,
                                   @Query("photoIds") String photoIds);

    /**
     * The quick-read notice items for the app's language, in the order they are shown.
     */
    @GET("getPermanentList")
    Observable<BaseEntity<List<PushData>>> getPermanentList();

    /**
     * Marks an article as not wanted (like "0"); the server leaves it out of the user's later lists.
     */
    @POST("dislikeArticle")
    Observable<Void> dislikeArticle(@Query("tid") String tid, @Query("like") String like, @Query("cid") String cid,
                                    @Query("atype") int atype, @Query("sourceId") int sourceId);

    /**
     * Likes an article (like "1").
     */
    @POST("likeArticle")
    Observable<Void> likeArticle(@Query("tid") String tid, @Query("atype") int atype, @Query("like") String like,
                                 @Query("cid") String cid, @Query("sourceId") int sourceId, @Query("position") int position,
                                 @Query("from") int from);

    /**
     * Likes a comment; param is a CommentOperateParam as JSON.
     */
    @POST("likeComment")
    Observable<Void> likeComment(@Query("param") String param);

    @GET("getCommentList")
    Observable<CommentListResult> getCommentList(@Query("tid") String tid, @Query("page") int page, @Query("atype") int atype,
                                                 @Query("sourceId") int sourceId);

    /**
     * Posts a comment or reply; param is a CommentParam as JSON.
     */
    @POST("postComment")
    Observable<CommentResult> postComment(@Query("param") String param);

    /**
     * Reports a comment; param is a CommentReportParam as JSON.
     */
    @POST("reportComment")
    Observable<Void> reportComment(@Query("param") String param);

    /**
     * Deletes the user's own comment; param is a CommentOperateParam as JSON.
     */
    @POST("delComment")
    Observable<Void> delComment(@Query("param") String param);
}
