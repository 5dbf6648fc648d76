/*
 * Runs as a started Android service that uploads an article's local media and then publishes the
 * article. dispatchUpload branches on atype: 8 and 6 read a video's duration and grab a frame as
 * cover, 3 takes the article's images; both then pass through compressCovers, which stores the
 * local paths to send in uploadPaths under the article's timeKey. uploadCovers uploads type 3
 * images synchronously on the io scheduler, while other types go path by path through an MD5
 * check, an upload if needed, and onFileUploaded, which swaps local paths for URLs. publishArticle
 * posts the result, and notifyUploadDone reports it on the event bus.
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

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.UgcUpLoadArticleBeanDao;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.category.TagChannelItem;
import com.box.lib_apidata.entities.ugcbean.PublishBean;
import com.box.lib_apidata.entities.ugcbean.PublishData;
import com.box.lib_apidata.entities.ugcbean.UploadBean;
import com.box.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_apidata.utils.FastJsonUtil;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.ProgressRequestBody;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.luban.ImageCompressor;
import com.box.lib_common.luban.OnMultiCompressListener;
import com.box.lib_common.utils.FileUtils2;
import com.box.lib_common.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UgcUpLoadService extends Service {
    /**
     * Local paths still to upload, keyed by article timeKey; held in memory only, created in
     * onCreate and dropped in onDestroy. Image paths come first, in the same order as the
     * article's images, so a path's index is its image position; for video articles the source
     * video path is last.
     */
    private Map<Long, List<String>> uploadPaths;
    /**
     * Subfolder of the cache directory where video frame covers are written before compression.
     */
    private static final String coverDirName = File.separator + "cover";
    /**
     * Persists article progress, so uploaded URLs and the success flag are stored; every change is
     * written with insertOrReplace.
     */
    private UgcUpLoadArticleBeanDao articleDao;
    private Context context;

    /**
     * Asks the server whether a file with this MD5 and size already exists, so that a known file
     * is not sent again; the request is asynchronous and ends in onFileUploaded, uploadFile or
     * notifyUploadDone.
     */
    private void checkAndUpload(UgcUpLoadArticleBean article, String fileOriginPath, boolean isVideo) {
        File file = new File(fileOriginPath);
        final String md5 = FileUtils.getFileMD5(file);
        final long size = FileUtils.getFileSize(file);
        ApiClient.getService(context)
                .uploadCheck(LangUtils.getContentLangCode(context),
                        md5,
                        size).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                if (response.body() != null) {
                    // Status 200 with success and data means the server already has the file, so
                    // its URL is used directly without uploading.
                    if (response.body().getStatus() == 200 &&
                            response.body().isSucc() && response.body().getData() != null) {
                        String url = response.body().getData().getUrl();
                        List<String> paths = uploadPaths.get(article.getTimeKey());
                        onFileUploaded(url, paths, isVideo, article, fileOriginPath);
                    } else if (response.body().getStatus() == 200 &&
                            !response.body().isSucc()) {
                        // Status 200 without success means the server does not know the file, so
                        // it is uploaded now.
                        uploadFile(article, fileOriginPath, isVideo);
                    } else {
                        // Any other status, a null body or a network failure ends the article as
                        // failed.
                        notifyUploadDone(null, article);
                    }
                } else {
                    notifyUploadDone(null, article);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                notifyUploadDone(null, article);
            }
        });
    }

    /**
     * Compresses the given pictures, turns them into the article's image list and then starts
     * uploading; it serves both video covers and type 3 images.
     */
    private void compressCovers(List<String> stringCoverList, final UgcUpLoadArticleBean article) {
        List<File> fileCoverList = new ArrayList<>();
        for (String picturePath : stringCoverList) {
            // Stops at the first empty path, so any paths after it are skipped; if the first one
            // is empty nothing is compressed and the method returns without reporting anything.
            if (TextUtils.isEmpty(picturePath)) {
                break;
            }
            fileCoverList.add(new File(picturePath));
        }
        if (fileCoverList.size() == 0) {
            return;
        }

        ImageCompressor.load(context, fileCoverList).launch(new OnMultiCompressListener() {
            @Override
            public void onStart() {
                Log.d("keith", "onStart: luban start ");
            }

            @Override
            public void onSuccess(List<File> fileList) {
                List<String> imagePath = new ArrayList<>();
                List<ImageItem> imageItems = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    File file1 = fileList.get(i);

                    String picturePath = file1.getPath();
                    // Each compressed file is copied into the thumbnail cache under its MD5; the
                    // item then points at that copy, while imagePath keeps the compressed file's
                    // path. A failed copy leaves the item pointing at the compressed file.
                    String cacheVideoThumbPath = Constants.VIDEO_UPLOAD_THUMBS + FileUtils.getFileMD5(file1) + ".jpg";
                    try {
                        FileUtils2.copyFile(picturePath, cacheVideoThumbPath, true);
                    } catch (Exception e) {
                        cacheVideoThumbPath = picturePath;
                    }
                    // The size array holds width at index 0 and height at index 1, as the setters
                    // below read it.
                    int[] size = ImageUtils.getImageSize(picturePath);
                    ImageItem item = new ImageItem();
                    item.setH(size[1]);
                    item.setW(size[0]);
                    item.setS((int) FileUtils.getFileSize(file1));
                    item.setUrl(cacheVideoThumbPath);
                    item.setMd5Key(FileUtils.getFileMD5(file1));
                    imageItems.add(item);
                    imagePath.add(picturePath);
                }
                // Covers and images share one list, so later URL changes show in both.
                article.setCovers(imageItems);
                article.setImages(imageItems);
                // For video articles the source video path goes after all image paths, keeping
                // each image's position equal to its path index; e.g. one cover gives [cover.jpg,
                // video].
                if (article.getAtype() == 8 || article.getAtype() == 6) {
                    imagePath.add(article.getOriginPlayUrl());
                }
                // Recording the paths here is what lets dispatchUpload treat a later request for
                // this timeKey as a resume.
                uploadPaths.put(article.getTimeKey(), imagePath);
                uploadCovers(article);
            }

            // A compression error reports the upload as failed.
            @Override
            public void onError(Throwable e) {
                notifyUploadDone(null, article);
            }
        });
    }

    private void handleIntent(Intent intent) {
        // The whole article arrives as one JSON string under this extra key; without it the intent
        // is ignored.
        String json = intent.getStringExtra("uplaod_article");
        if (json == null) {
            return;
        }
        UgcUpLoadArticleBean bean = JSON.parseObject(json, UgcUpLoadArticleBean.class);
        dispatchUpload(bean);
    }

    /**
     * Reads the video's duration synchronously and starts an asynchronous Glide load of the video
     * as a bitmap, which becomes the cover; the content length is therefore set before the cover
     * arrives.
     */
    private void loadVideoDuration(final UgcUpLoadArticleBean bean) {
        // Fallback of one second in milliseconds, kept when the metadata is absent or not a
        // number.
        int duration = 1000;
        String url = bean.getPlayUrl();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String dura = null;
        try {
            // With a null play URL nothing is loaded or uploaded; only the minimum length is set
            // below.
            if (null != url) {
                retriever.setDataSource(url);
                dura = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Each cover gets a name from the current time in milliseconds inside the cover
                // cache folder.
                final String coverPath = FileUtils.createDir(context.getCacheDir().getPath() + coverDirName) + File.separator +
                        System.currentTimeMillis() + ".jpg";
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                requestBuilder.load(url);
                requestBuilder.apply(RequestOptions.noTransformation());
                requestBuilder.into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Saved at quality 100; compressCovers then shrinks it before upload.
                        ImageUtils.saveBitmap(resource, coverPath, 100);
                        List<String> stringList = new ArrayList<>();
                        stringList.add(coverPath);
                        compressCovers(stringList, bean);
                    }

                });

            }
        } catch (Exception ex) {
            // a failed read reports the upload as failed
            notifyUploadDone(null, bean);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("TAG", "duration " + dura);
        // A null or non-numeric duration makes parseInt throw NumberFormatException, which leaves
        // the 1000 ms default.
        try {
            duration = Integer.parseInt(dura);
        } catch (NumberFormatException e) {

        }
        // Clamps to at least one second and stores whole seconds by integer division: "65432"
        // gives 65, while "400" is raised to 1000 and gives 1.
        duration = duration < 1000 ? 1000 : duration;
        bean.setContentLen(duration / 1000);
    }

    /**
     * Starts or resumes the upload for one article, keyed by its timeKey.
     */
    private void dispatchUpload(UgcUpLoadArticleBean article) {
        // No entry means a fresh start, so media is read and compressed from the article itself.
        if (!uploadPaths.containsKey(article.getTimeKey())) {
            if (article.getAtype() == 8 || article.getAtype() == 6) {
                loadVideoDuration(article);
            } else if (article.getAtype() == 3) {
                List<ImageItem> contentImages = article.getImages();
                List<String> stringList = new ArrayList<>();
                for (ImageItem url : contentImages) {
                    stringList.add(url.getUrl());
                }
                compressCovers(stringList, article);
            }

        } else {
            List<String> paths = uploadPaths.get(article.getTimeKey());
            // An entry with no paths is taken to mean nothing is left to upload, so the article is
            // published at once and its entry removed.
            if (paths.size() == 0) {
                publishArticle(article);
                uploadPaths.remove(article.getTimeKey());
                return;
            }
            if (article.getAtype() == 8 || article.getAtype() == 6) {
                loadVideoDuration(article);
            } else if (article.getAtype() == 3) {
                // A resumed type 3 article recompresses the stored paths rather than the article's
                // image URLs.
                compressCovers(paths, article);
            }
        }

    }

    /**
     * Builds the publish payload from the article and posts it; only an answer with status 200,
     * success and a non-empty uuid counts as published.
     */
    private void publishArticle(final UgcUpLoadArticleBean article) {
        PublishData data = new PublishData();
        // The content language code is sent as a number, so it has to be a numeric string.
        data.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
        final String appCategory = article.getAppCategory();
        if (!TextUtils.isEmpty(appCategory)) {
            // appCategory holds a JSON array of channel items; tags joins every name with commas
            // while the app category joins only non-empty names, e.g. names a, empty, b give tags
            // "a,,b" and app category "a,b".
            List<TagChannelItem> channelList = FastJsonUtil.json2ArryBean(appCategory, TagChannelItem.class);
            StringBuilder tags = new StringBuilder();
            StringBuffer appBuffer = new StringBuffer();
            for (int i = 0; i < channelList.size(); i++) {
                TagChannelItem item = channelList.get(i);
                String appc = item.getName();
                if (!TextUtils.isEmpty(appc)) {
                    appBuffer.append(appc);
                }
                tags.append(item.getName());
                if (i != channelList.size() - 1) {
                    tags.append(",");
                    if (!TextUtils.isEmpty(appc)) {
                        appBuffer.append(",");
                    }
                }
            }
            data.setTags(tags.toString());
            data.setAppCategory(appBuffer.toString());

        }
        data.setAtype(article.getAtype());
        data.setContent(article.getContent());
        data.setContentLen(article.getContentLen());
        // Only video types 8 and 6 carry a play URL; other types send an empty string.
        if (article.getAtype() == 8 || article.getAtype() == 6) {
            data.setPlayUrl(article.getPlayUrl());
        } else {
            data.setPlayUrl("");
        }
        data.setChannelId(0);
        List<ImageItem> images = new ArrayList<>();
        List<ImageItem> imagefiles = article.getImages();
        for (int i = 0; i < imagefiles.size(); i++) {
            ImageItem image = imagefiles.get(i);
            // The first null image or null URL ends the loop, dropping every image after it.
            if (image == null || image.getUrl() == null) {
                break;
            }
            // Only remote URLs are sent; an image whose URL is still a local path is left out of
            // the payload.
            if (image.getUrl().contains("http:") || image.getUrl().contains("https:")) {
                ImageItem imageItem = new ImageItem();
                imageItem.setW(image.getW());
                imageItem.setH(image.getH());
                imageItem.setS(image.getS());
                imageItem.setUrl(image.getUrl());
                images.add(imageItem);
            }
        }
        data.setCovers(images);
        data.setImages(images);
        Gson gson = new Gson();
        String jsonString = gson.toJson(data);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonString);
        UgcRepository repository = new UgcRepository(context);
        // The timeKey is sent as a string alongside the JSON body.
        repository.publishArticle(String.valueOf(article.getTimeKey()), null, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PublishBean>() {
                    @Override
                    protected void onResponse(PublishBean publishBean) {
                        if (publishBean == null) {
                            notifyUploadDone(null, article);
                        } else {
                            if (publishBean.getStatus() == 200 &&
                                    publishBean.isSucc()) {
                                if (TextUtils.isEmpty(publishBean.getData().getUuid())) {
                                    notifyUploadDone(null, article);
                                } else {
                                    // Writes back the category string read when the payload was
                                    // built, before the article is stored as successful.
                                    article.setAppCategory(appCategory);
                                    notifyUploadDone(publishBean.getData().getUuid(), article);
                                }
                            } else {
                                notifyUploadDone(null, article);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                        notifyUploadDone(null, article);
                    }
                });
    }

    /**
     * Uploads the article's media: type 3 images in one sequential stream off the main thread,
     * other types by starting one check-and-upload per stored path.
     */
    private void uploadCovers(final UgcUpLoadArticleBean article) {
        if (article.getAtype() == 3) {
            final List<ImageItem> items = article.getImages();
            final List<ImageItem> images = new ArrayList<>();
            Observable.from(items)
                    .map(new Func1<ImageItem, ImageItem>() {
                        public ImageItem uploadCover(ImageItem item) {
                            int index = article.getImages().indexOf(item);
                            UploadBean body = uploadImageSync(
                                    article,
                                    item.getUrl(),
                                    ImageUtils.isMp4(item.getUrl()),
                                    index);
                            Log.e("UploadBean", JSON.toJSONString(body));
                            // A failed upload clears the URL instead of throwing, so the stream
                            // goes on and onNext filters the item out.
                            if (body != null &&
                                    body.getStatus() == 200 &&
                                    body.isSucc() &&
                                    body.getData() != null) {
                                item.setUrl(body.getData().getUrl());
                            }else{
                                item.setUrl(null);
                            }
                            return item;
                        }

                        @Override
                        public ImageItem call(ImageItem item) {
                            return uploadCover(item);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .onErrorReturn(new Func1<Throwable, ImageItem>() {
                        // Any error in the stream becomes one null item and ends it, so
                        // onCompleted still runs and decides the outcome.
                        @Override
                        public ImageItem call(Throwable throwable) {
                            return null;
                        }
                    })
                    .subscribe(new Subscriber<ImageItem>() {
                        @Override
                        public void onNext(ImageItem item) {
                            if(item != null && item.getUrl() != null) {
                                images.add(item);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onCompleted() {
                            // Publishes only if every image uploaded; e.g. 3 items with 2 URLs
                            // fail the whole article, and an empty image list also counts as a
                            // failure.
                            if (images.size() > 0 && items.size() == images.size()) {
                                article.setImages(images);
                                article.setCovers(images);
                                publishArticle(article);
                            } else {
                                notifyUploadDone(null, article);
                            }
                        }
                    });

        } else {
            // Each path is checked and uploaded concurrently, and each answer is handled on its
            // own in onFileUploaded.
            List<String> paths = uploadPaths.get(article.getTimeKey());
            for (String fileOriginPath : paths) {
                checkAndUpload(article, fileOriginPath, ImageUtils.isMp4(fileOriginPath));
            }
        }
        // For type 3 this runs right after the stream is subscribed on the io scheduler, so it
        // stores the article before its uploads finish.
        articleDao.insertOrReplace(article);
    }

    /**
     * 更新最终的图片地址
     */
    private void onFileUploaded(String url, List<String> paths, boolean isVideo, UgcUpLoadArticleBean article, String fileOriginPath) {
        // Applies one uploaded URL and publishes once nothing is local any more: neither the play
        // URL nor any image URL is still an existing local file.
        boolean isUploaded = false;
        // A video upload sets the play URL; any other file replaces the URL of the image at the
        // same position as its path.
        if (isVideo) {
            article.setPlayUrl(url);
        } else {
            // Finds the path's index, e.g. paths [a.jpg, b.jpg, video.mp4] with b.jpg give 1, so
            // the image at index 1 gets the new URL.
            int pos = 0;
            for (String path : paths) {
                if (TextUtils.equals(path, fileOriginPath)) {
                    break;
                }
                pos++;
            }
            List<ImageItem> images = article.getImages();
            ImageItem item = images.get(pos);
            item.setUrl(url);
            images.set(pos, item);
            article.setCovers(images);
            article.setImages(images);
        }
        // Each finished file is persisted at once, so progress is stored even if later files fail.
        articleDao.insertOrReplace(article);
        uploadPaths.put(article.getTimeKey(), paths);

        // done only when neither the video nor any image still points at a local file
        isUploaded = !FileUtils.isFileExists(article.getPlayUrl());
        List<ImageItem> images = article.getImages();
        for (int i = 0; i < images.size(); i++) {
            ImageItem image = images.get(i);
            if (FileUtils.isFileExists(image.getUrl())) {
                isUploaded = false;
            }
        }
        if (isUploaded) {
            publishArticle(article);
        }

    }

    /**
     * Marks and stores the article only when a uuid is present; the event is posted either way,
     * carrying the timeKey and a uuid that is null on failure.
     */
    private void notifyUploadDone(String uuid, UgcUpLoadArticleBean article) {
        if (!TextUtils.isEmpty(uuid)) {
            article.setPostSuccess(true);
            articleDao.insertOrReplace(article);
        }
        EventBus.getInstance().post(new RxEvent("video_upload_complete", article.getTimeKey(), uuid));
    }

    /**
     * Uploads one file asynchronously as the multipart part "file" together with its MD5; videos
     * are wrapped in a ProgressRequestBody whose PostProgressListener is tied to the article's
     * timeKey.
     */
    private void uploadFile(final UgcUpLoadArticleBean article, final String fileOriginPath, final boolean isVideo) {
        File file = new File(fileOriginPath);
        String md5 = FileUtils.getFileMD5(file);
        RequestBody requestBodyFile = RequestBody.create(MediaType.get("multipart/form-data"), file);
        MultipartBody.Part filePart;
        if (isVideo) {
            PostProgressListener listener = new PostProgressListener(article.getTimeKey());
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(MediaType.get("multipart/form-data"), file, listener);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        } else {
            filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBodyFile);
        }
        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), md5, filePart)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        // Only status 200 with success and data counts; any other answer or a
                        // network failure ends the article as failed.
                        if (response.body() != null) {
                            if (response.body().getStatus() == 200 &&
                                    response.body().isSucc() && response.body().getData() != null) {
                                String url = response.body().getData().getUrl();
                                List<String> paths = uploadPaths.get(article.getTimeKey());
                                onFileUploaded(url, paths, isVideo, article, fileOriginPath);
                            } else {
                                notifyUploadDone(null, article);
                            }
                        } else {
                            notifyUploadDone(null, article);
                        }

                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        notifyUploadDone(null, article);
                    }
                });
    }

    /**
     * Blocking variant used inside the io stream of uploadCovers; it must not run on the main
     * thread, where Android rejects network calls.
     */
    private UploadBean uploadImageSync(final UgcUpLoadArticleBean article, final String fileOriginPath, final boolean isVideo, int index) {
        File file = new File(fileOriginPath);
        String md5 = FileUtils.getFileMD5(file);
        PostProgressListener listener = new PostProgressListener(article.getTimeKey());
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(MediaType.get("multipart/form-data"), file, listener);

        MultipartBody.Part requestBodyFile = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        UploadBean body = null;
        // An IOException or a null response returns null, which the caller treats as a failed
        // image.
        try {
            Response<UploadBean> bodyResponse = ApiClient.getService(context)
                    .uploadFile(LangUtils.getContentLangCode(context), md5, requestBodyFile)
                    .execute();
            if (bodyResponse != null) {
                body = bodyResponse.body();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * The service is only started, never bound, so it offers no binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs before any onStartCommand, so the map, context and DAO are ready when the first intent
     * arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        uploadPaths = new HashMap<>();
        this.context = this;
        articleDao = DBHelper.getDaoSession(this).getUgcUpLoadArticleBeanDao();
    }

    @Override
    public void onDestroy() {
        // Pending paths for every article are forgotten here, since uploadPaths lives only in
        // memory.
        uploadPaths.clear();
        uploadPaths = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, which is skipped.
        if (intent != null) {
            handleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
