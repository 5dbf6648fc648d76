/*
 * Runs a post upload as a started Android service: the intent supplies image paths or a video path
 * plus text. Each file is first checked on the server by MD5 and size, and uploaded only if the
 * server does not already hold it. Resulting URLs collect in uploadedUrls keyed by file index, and
 * publishWhenReady sends the article JSON once every expected index has a URL. The post is cached
 * locally before uploading and marked successful after publishing. Every outcome funnels into
 * onPostFinished, whose finished flag lets only the first result post an event and stop the
 * service; onDestroy reports failure if none arrived.
 */
package com.box.lib_common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.camerabean.PostItem;
import com.box.lib_apidata.entities.ugcbean.PublishBean;
import com.box.lib_apidata.entities.ugcbean.PublishData;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.entities.ugcbean.UploadBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.ImageLoader.GlideImageLoader;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.luban.ImageCompressor;
import com.box.lib_common.luban.OnCompressListener;
import com.box.lib_common.luban.OnMultiCompressListener;
import com.box.lib_common.utils.ImageUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadService extends Service {

    /**
     * Set to this service on each start; callbacks use it for the cache directory, API client and
     * language code.
     */
    private Context context;
    private String videoPath;
    /**
     * Image paths from the intent; their order fixes the index each image uses in fileSizes and
     * uploadedUrls.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private String coverPath;
    private int duration;
    private boolean isVideo;
    private boolean isGif;
    /**
     * Byte size per upload index, read back as the s field of each published image item.
     */
    private SparseArray<Long> fileSizes = new SparseArray<>();
    /**
     * Server URL per upload index. Videos use key 0 for the video and 1 for its cover; images use
     * their list position. Its size is how publishWhenReady tells that all uploads are done.
     */
    private SparseArray<String> uploadedUrls = new SparseArray<>();
    private static final String COVER_DIR = File.separator + "cover";
    private String content;
    private String cid;

    /**
     * Identifies this post in the cache, progress events and publish request; defaults to the
     * start time when the intent omits it.
     */
    private long timeKey;
    private UgcUploadBean postBean;
    private boolean isRetry;//是否为重试
    private PostArticleCache postCache;
    private UgcRepository repository;

    /**
     * Set by the first outcome so later callbacks from other uploads cannot post a second event or
     * stop the service again.
     */
    private boolean finished = false;

    /**
     * 最终结束，无论是否失败
     */
    private void onPostFinished(String uuid) {
        if (finished) {
            return;
        }
        finished = true;
        PostItem postItem = new PostItem();
        postItem.setUuid(uuid);
        postItem.setTimeKey(timeKey);
        postItem.setCid(cid);
        // A non-empty uuid from the publish response means success: the cached bean is flagged
        // successful on the DB executor and a success event goes out keyed by cid; otherwise a
        // failure event is posted.
        if (!TextUtils.isEmpty(uuid)) {
            ExecutorManager.postForDbTasks(new Runnable() {
                @Override
                public void run() {
                    postBean.setIsSuccess(true);
                    postCache.savePostData(postBean);
                }
            });
            EventBus.getInstance().post(new RxEvent("post_article_success", String.valueOf(cid), 0, postItem));
        } else {
            EventBus.getInstance().post(new RxEvent("post_article_failed", String.valueOf(cid), 0, postItem));
        }
        // Stopping leads to onDestroy, which sees finished already set and posts nothing more.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These helpers are rebuilt on every start command, before the null check, so they exist
        // even when the intent is missing.
        context = this;
        repository = new UgcRepository(this);
        postCache = new PostArticleCache(context);
        // A null intent returns without reading extras or reporting any result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        filePaths = intent.getStringArrayListExtra("files_path");
        videoPath = intent.getStringExtra("video_path");
        content = intent.getStringExtra("content");
        timeKey = intent.getLongExtra("timeKey", System.currentTimeMillis());
        isRetry = intent.getBooleanExtra("retry", false);
        cid = intent.getStringExtra("cid");

        // An empty or missing cid becomes "0", which buildPostBean needs because it parses cid as
        // an integer.
        if (TextUtils.isEmpty(cid)) {
            cid = "0";
        }

        if (filePaths != null && !filePaths.isEmpty()) {
            isVideo = false;
            // Only the first path is checked, with a case-sensitive suffix; a gif post then
            // uploads just that file.
            isGif = filePaths.get(0).endsWith(".gif");
            startUpload();
        } else if (videoPath != null) {//检测是否为视频
            isVideo = true;
            // Video uploads start later, from the cover-frame callback inside
            // extractVideoDuration, not here.
            duration = extractVideoDuration(videoPath);
        } else {
            Log.i("UploadService", "upload file is empty");
            onPostFinished(null);
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 压缩上传封面图
     */
    private void compressAndUploadVideo(String videoPath) {
        // Compresses the cover image and uploads the result as index 1, the slot publishWhenReady
        // reads for the cover.
        ImageCompressor.compress(this, new File(videoPath))
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        checkAndUploadFile(file, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPostFinished(null);
                    }
                });
    }

    /**
     * 压缩上传图片
     */
    private void compressAndUploadImages(ArrayList<String> filePaths) {
        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            files.add(new File(filePath));
        }

        // Uploads start only after all images are compressed; one compression error fails the
        // whole post.
        ImageCompressor.compressAll(this, files).launchAll(new OnMultiCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<File> fileList) {
                // Each file is uploaded under its position in the returned list, which
                // publishWhenReady pairs with the same position in filePaths.
                for (int i = 0; i < fileList.size(); i++) {
                    checkAndUploadFile(fileList.get(i), i);
                }
            }

            @Override
            public void onError(Throwable e) {
                onPostFinished(null);
            }
        });
    }

    /**
     * 获取第一帧的图片(异步)，返回视频时长（秒）
     */
    private Integer extractVideoDuration(final String videoPath) {
        // The retriever reads the duration in milliseconds as text; the first frame is loaded
        // asynchronously through the image loader and written to a timestamped jpg under the cache
        // cover directory, after which startUpload runs.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        try {
            if (videoPath != null) {
                mmr.setDataSource(videoPath);
                duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                //第一帧 耗时
                //将图片存入文件
                String path = context.getCacheDir().getPath() + COVER_DIR;
                coverPath = FileUtils.createDir(path) + File.separator + System.currentTimeMillis() + ".jpg";
                ImageRequestBuilder.with(context).loadBitmap(videoPath, new GlideImageLoader.SimpleTargetCall() {
                    @Override
                    public void targetCall(Bitmap resource) {
                        coverPath = ImageUtils.saveBitmap(resource, coverPath, 100);
                        startUpload();
                    }
                });
            }
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
            // Any exception while reading metadata ends the post as failed; the duration computed
            // below is still returned.
            onPostFinished(null);
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("TAG", "duration " + duration);

        // A missing or non-numeric value parses to 0, and anything under one second is raised to
        // 1000 ms. Example: "2500" gives 2, null gives 1.
        int duration_i = 0;
        try {
            duration_i = Integer.parseInt(duration);
        } catch (NumberFormatException ignored) {
        }
        if (duration_i < 1000) {
            duration_i = 1000;//1秒
        }
        return duration_i / 1000;
    }

    /**
     * 发布文章
     */
    private void publishPost(String jsonBody) {
        // Sends the JSON body with timeKey and cid; the call runs on an IO thread and the result
        // is handled on the main thread. Only a response carrying a non-empty uuid counts as
        // success.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody);
        repository.publishArticle(String.valueOf(timeKey), cid, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PublishBean>() {
                    @Override
                    protected void onResponse(PublishBean publishBean) {
                        if (publishBean == null) {
                            onPostFinished(null);
                        } else if (TextUtils.isEmpty(publishBean.getData().uuid)) {
                            onPostFinished(null);
                        } else {
                            onPostFinished(publishBean.getData().uuid);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        onPostFinished(null);
                    }
                });
    }

    /**
     * Records the post in the local cache before any upload, with isSuccess false, so a retry can
     * reload it by timeKey. Type is 6 for video, 4 for gif and 3 for images; image entries hold
     * local paths and measured sizes, and the first one doubles as the cover.
     */
    private void buildPostBean() {
        postBean = new UgcUploadBean();
        if (isVideo) {
            //视频
            postBean.setVideo(videoPath);
            postBean.setCover(coverPath);
            postBean.setType(6);
        } else {
            //图片或者gif
            List<ImageItem> images = new ArrayList<>();
            for (int i = 0; i < filePaths.size(); i++) {
                int[] size = ImageUtils.getImageSize(filePaths.get(i));
                int width = size[0];
                int height = size[1];
                String filePath = filePaths.get(i);
                ImageItem imageItem = new ImageItem(width, height, 0, filePath);
                images.add(imageItem);
            }
            postBean.setImageList(new Gson().toJson(images));
            postBean.setCover(images.get(0).getUrl());
            if (isGif) {
                postBean.setType(4);
            } else {
                postBean.setType(3);
            }
        }
        postBean.setContent(content);
        postBean.setIsSuccess(false);
        postBean.setTimeKey(timeKey);
        // cid must be a decimal integer here, since Integer.valueOf throws NumberFormatException
        // otherwise.
        postBean.setCid(Integer.valueOf(cid));
        postCache.savePostData(postBean);
    }

    /**
     * 开始上传文件
     */
    private void startUpload() {

        //重置
        uploadedUrls.clear();
        // Clears results from any previous run so the counts in publishWhenReady start from zero.
        fileSizes.clear();

        // A retry reuses the bean cached under the same timeKey instead of writing a new one.
        if (!isRetry) {
            buildPostBean();
        } else {
            postBean = postCache.queryPostDataByTimeKey(timeKey);
        }
        //压缩上传
        if (isVideo) {
            // The video goes up uncompressed as index 0 while the cover is compressed and sent as
            // index 1; the two complete independently.
            checkAndUploadFile(new File(videoPath), 0);
            compressAndUploadVideo(coverPath);
        } else if (isGif) {
            // A gif is sent as-is, without compression.
            checkAndUploadFile(new File(filePaths.get(0)), 0);
        } else {
            compressAndUploadImages(filePaths);
        }
    }

    /**
     * 校验上传文件
     *
     * @param file  文件
     * @param index 文件索引
     */
    private void checkAndUploadFile(final File file, final int index) {
        // Size and MD5 let the server report whether it already stores this file, so a match skips
        // the upload.
        final long fileSize = FileUtils.getFileSize(file);
        fileSizes.put(index, fileSize);
        final String md5 = FileUtils.getFileMD5(file);
        ApiClient.getService(context).uploadCheck(LangUtils.getContentLangCode(context), md5, fileSize)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        if (response.body() != null) {
                            // Status 200 with success and data means the file exists and its URL
                            // is reused; status 200 without success means it must be uploaded;
                            // anything else fails the post.
                            if (response.body().getStatus() == 200 && response.body().isSucc()
                                    && response.body().getData() != null) {
                                //校验成功，直接添加到uploadedUrls中
                                uploadedUrls.put(index, response.body().getData().getUrl());
                                publishWhenReady(); //去发布文章
                            } else if (response.body().getStatus() == 200 && !response.body().isSucc()) {
                                //校验失败，去上传文件
                                uploadFile(file, index, md5);
                            } else {
                                onPostFinished(null);
                            }
                        } else {
                            onPostFinished(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        onPostFinished(null);
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param f     文件
     * @param index 文件索引
     */
    private void uploadFile(final File f, final int index, String md5) {
        // Sends the file as a multipart form part named "file" under its own name, together with
        // the MD5 and language code.
        RequestBody body = RequestBody.create(MediaType.get("multipart/form-data"), f);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), body);
        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), md5, part)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        // A non-200 status, unsuccessful flag or missing body fails the post; past
                        // this point only a missing data object can still fail it.
                        if (response == null || response.body() == null || response.body().getStatus() != 200 || !response.body().isSucc()) {
                            onPostFinished(null);
                            return;
                        }
                        if (response.body() != null) {
                            if (response.body().getStatus() == 200 && response.body().isSucc()
                                    && response.body().getData() != null) {
                                uploadedUrls.put(index, response.body().getData().getUrl());
                                publishWhenReady();
                            } else {
                                onPostFinished(null);
                            }
                        } else {
                            onPostFinished(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        onPostFinished(null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        Log.i("UploadService", "onDestroy");
        // Destroyed without onPostFinished having run, so a failure event is posted carrying only
        // the timeKey on its item.
        if (!finished) {
            finished = true;
            //结束时仍未完成，按失败处理
            PostItem postItem = new PostItem();
            postItem.setTimeKey(timeKey);
            EventBus.getInstance().post(new RxEvent("post_article_failed", String.valueOf(cid), 0, postItem));
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    /**
     * 发布
     */
    public void publishWhenReady() {

        // Called after each upload lands; it publishes only once all expected indexes hold URLs.
        if (isVideo) {
            // Both video (0) and cover (1) must be present; with only one, the other upload's
            // callback will call this again.
            if (uploadedUrls.size() < 2) {
                return;
            } else {
                String videoUrl = uploadedUrls.get(0);
                PublishData publishData = new PublishData();
                publishData.setAtype(6);
                publishData.setContent(content);
                publishData.setContentLen(duration);
                publishData.setPlayUrl(videoUrl);
                // The content language code must be numeric for Integer.parseInt.
                publishData.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
                //cover
                List<ImageItem> covers = new ArrayList<>();
                ImageItem coverImage = new ImageItem();
                // Cover dimensions come from the local cover file and its size from index 1 of
                // fileSizes, or 0 when missing.
                int[] size = ImageUtils.getImageSize(coverPath);
                coverImage.setW(size[0]);
                coverImage.setH(size[1]);
                coverImage.setS(fileSizes.get(1) == null ? 0 : fileSizes.get(1).intValue());
                coverImage.setUrl(uploadedUrls.get(1));
                covers.add(coverImage);

                publishData.setCovers(covers);
                Gson gson = new Gson();
                String jsonBody = gson.toJson(publishData);
                publishPost(jsonBody);
            }
        } else if (isGif) {
            // A gif has a single upload, so it publishes on its first call with no count check.
            List<ImageItem> images = new ArrayList<>();
            PublishData l_data = new PublishData();
            //gif只传一个
            ImageItem imageItem = new ImageItem();
            int[] size = ImageUtils.getImageSize(filePaths.get(0));
            imageItem.setW(size[0]);
            imageItem.setH(size[1]);
            imageItem.setS(fileSizes.get(0) == null ? 0 : fileSizes.get(0).intValue());
            imageItem.setUrl(uploadedUrls.get(0));
            images.add(imageItem);
            l_data.setAtype(4);
            l_data.setContent(content);
            l_data.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
            l_data.setImages(images);
            Gson gson = new Gson();
            String jsonBody = gson.toJson(l_data);
            publishPost(jsonBody);
        } else {
            // Publishes only when every image has a URL, e.g. 3 paths need keys 0, 1 and 2 in
            // uploadedUrls.
            if (uploadedUrls.size() == filePaths.size()) {
                List<ImageItem> imageItems = new ArrayList<>();
                PublishData l_data = new PublishData();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    int[] size = ImageUtils.getImageSize(filePaths.get(i));
                    imageItem.setW(size[0]);
                    imageItem.setH(size[1]);
                    imageItem.setS(fileSizes.get(i) == null ? 0 : fileSizes.get(i).intValue());
                    imageItem.setUrl(uploadedUrls.get(i));
                    imageItems.add(imageItem);
                }
                l_data.setAtype(3);
                l_data.setContent(content);
                l_data.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
                l_data.setImages(imageItems);
                Gson gson = new Gson();
                String jsonBody = gson.toJson(l_data);
                publishPost(jsonBody);
            }
        }
    }

}
