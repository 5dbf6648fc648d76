/*
 * Saves a feed item's video, or its first image, into the local download folder. action and
 * requestDownload log the request, ask for storage permissions and, once they are granted, call
 * tryLocalCopy. That call handles a file that already exists or a local source path; otherwise
 * startDownload starts a DownloadTask. The task's callbacks (pending, progress, completed, error)
 * drive the shared progress dialog, and the dialog's cancel reaches onCancel. currentItem is set
 * before any of this and read by completed, error and onCancel, so a newer request replaces the
 * item those callbacks report on.
 */
package com.box.lib_club_social.more.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_club_social.R;
import com.box.lib_club_social.more.IMenuAction;
import com.box.lib_club_social.util.DownloadDialog;
import com.box.lib_club_social.util.DownloadTask;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.CustomAlertDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadVideoAction implements IMenuAction, DownloadCallback, DownloadDialog.DownloadDialogCancel{
    private Activity activity;

    private DownloadTask downloadTask;

    private NewsFeedItem currentItem;

    private DownloadDialog dialog;

    private final RxPermissions permissions;
    /**
     * Copied into every RxEvent this class posts.
     */
    private int sourceType;

    public DownloadVideoAction(Activity activity,int sourceType) {

        this.activity = activity;
        // One dialog is created per action and reused for every download; registering this as its
        // cancel callback routes a user cancel to onCancel.
        dialog = new DownloadDialog(activity);
        dialog.setCancelCallback(this);
        permissions = new RxPermissions(activity);
        this.sourceType = sourceType;

    }


    /**
     * Picks the source URL the same way tryLocalCopy does: for atype 8 the watermark URL, or the
     * play URL when that is empty; for any other type the first image's URL. Returns without
     * showing the dialog when there is none. It does not set currentItem itself and relies on
     * requestDownload and tryLocalCopy having done so.
     */
    private void startDownload(NewsFeedItem item) {
        String url = null;
        if (item.getAtype() == 8) {
            url = item.getWatermarkUrl();
            if (TextUtils.isEmpty(url)) {
                url = item.getPlayUrl();
            }
        } else {
            List<ImageItem> imgUrls = item.getImages();
            if (imgUrls != null && imgUrls.size() != 0 && !TextUtils.isEmpty(imgUrls.get(0).getUrl())) {
                url = imgUrls.get(0).getUrl();
            } else {
                return;
            }
        }
        if(TextUtils.isEmpty(url)) return;
        // Kept in a field so that onCancel can stop this task.
        downloadTask = new DownloadTask(url,this);
        //开启下载
        downloadTask.start();
        dialog.show();
    }

    /**
     * Returns true when the item was handled without a network download and false when the caller
     * should download it. It also records the item in currentItem.
     */
    private boolean tryLocalCopy(NewsFeedItem item){
        currentItem = item;
        String url = null;
        if (item.getAtype() == 8) {
            url = item.getWatermarkUrl();
            if (TextUtils.isEmpty(url)) {
                url = item.getPlayUrl();
            }
        } else {
            List<ImageItem> imgUrls = item.getImages();
            if (imgUrls != null && imgUrls.size() != 0 && !TextUtils.isEmpty(imgUrls.get(0).getUrl())) {
                url = imgUrls.get(0).getUrl();
            } else {
                return false;
            }
        }
        if(TextUtils.isEmpty(url)) return false;

        // The local file name is everything after the last "/", so a URL ending in "/v/abc.mp4" is
        // saved as VIDEO_DOWNLOAD_PATH + "abc.mp4"; completed builds the same name from the task
        // URL.
        String name = url.substring(url.lastIndexOf("/") + 1);
        String fname = Constants.VIDEO_DOWNLOAD_PATH +  name;
        File fileName = new File(fname);
        // An existing file counts as already downloaded. The event is posted, and either the
        // listener or a toast tells the user.
        if(fileName.exists()){
            EventBus.getInstance().post(new RxEvent("vid_video_download",sourceType,item));
            if(listener != null){
                notifyListener(fname,item);
            }else{
                ToastUtils.showShortToast(activity,activity.getResources().getString(R.string.has_been_download));
            }
            return true;

        }

        // A remote URL cannot be copied, so false sends requestDownload on to startDownload.
        if( url.contains("http://") || url.contains("https://") ) return false;

        // A source that is not an http(s) URL is treated as a local path and copied into the
        // download folder.
        File file = new File(url);
        if(file.exists()){
            FileUtils.fileChannelCopy(file,fileName);
            EventBus.getInstance().post(new RxEvent("vid_video_download",sourceType,item));
            if(listener != null){
                notifyListener(fname,item);
            }else {
                ToastUtils.showShortToast(activity,activity.getResources().getString(R.string.has_been_download));
            }
        }
        // Reached for any non-http(s) source, so true is returned whether or not a copy was made,
        // and no download follows.
        return true;


    }

    @Override
    public void action(NewsFeedItem item) {
        requestDownload(item);
    }


    /**
     * The percent is computed in long so soFarBytes * 100 cannot overflow int, then shifted up by
     * 5 and held at 100; for example, 50 of 200 bytes shows 30.
     */
    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //更新进度
        dialog.setProgress(Math.min(100, (int) Math.abs(soFarBytes * 100L / totalBytes) + 5));
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Sets the scale to 100 so the percentages from progress fill the bar.
        dialog.setMax(100L);
    }

    @Override
    public void warn(BaseDownloadTask task) {

        Log.e("DownVideoAction","warn");
    }

    /**
     * Runs once the task finishes. It dismisses the dialog, adds one to the item's stored
     * downCount and posts both the download event and the download-count event. It then passes the
     * local file name to the listener, reports success to the server and asks the media scanner to
     * index the new file.
     */
    @Override
    public void completed(BaseDownloadTask task) {
        //取消弹窗
        dialog.dismiss();
        ArticleStateBean bean = VidcastDbUtils.queryArticleState(activity, currentItem.getUuid());
        bean.downCount++;
        VidcastDbUtils.saveArticleStateWithState(activity, bean);
        EventBus.getInstance().post(new RxEvent("vid_video_download",sourceType,currentItem));
        EventBus.getInstance().post(new RxEvent("vid_video_download_count", sourceType, currentItem));
        //下载完成
        String url = task.getUrl();
        String name = url.substring(url.lastIndexOf("/") + 1);
        String fname = Constants.VIDEO_DOWNLOAD_PATH + name;
        notifyListener(fname,currentItem);
        String cid = currentItem.getCid();
        // A blank cid falls back to channel 900; a non-numeric cid makes Integer.valueOf throw.
        Integer channelId = Integer.valueOf(TextUtils.isEmpty(cid) ? "900" : cid);
        ApiClient.getService(activity).logDownloadSuccess(channelId,
                currentItem.getUuid(),
                currentItem.getStrategyId(),
                String.valueOf(currentItem.getAtype()),
                currentItem.getSourceId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });

        //通知更新文件
        MediaScannerConnection.scanFile(activity,
                new String[]{new File(task.getPath()).toString()},
                null, null);
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }


    /**
     * Opens this app's settings screen so the user can grant storage access after refusing it.
     */
    public void openAppSettings() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above, the app-details settings action is used with a package URI; the
        // other branch names the older settings activity by class and passes the package as an
        // extra.
        if(Build.VERSION.SDK_INT >= 9){

            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }else if(Build.VERSION.SDK_INT <= 8){
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            i.putExtra("com.android.settings.ApplicationPkgName",activity.getPackageName());
        }
        activity.startActivity(i);
    }

    /**
     * A null item is ignored. currentItem is set before any asynchronous work so that the download
     * callbacks and onCancel read this item.
     */
    public void requestDownload(NewsFeedItem item) {

        if (item == null) return;
        currentItem = item;

        // Here the cid is sent as a string, with "900" as the fallback, while the other log calls
        // parse it to an Integer.
        String cid = item != null && !TextUtils.isEmpty(item.getCid()) ? item.getCid() : "900";
        // The request is logged whatever the permission outcome, and its result is ignored.
        ApiClient.getService(activity).logDownload(
                "",
                cid,
                item.getUuid(),
                item.getStrategyId(),
                String.valueOf(item.getAtype()),
                item.getSourceId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }


                });

        // Both storage permissions are asked for at once, and the single Boolean is true only if
        // all of them were granted.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if( !tryLocalCopy(item)){
                                startDownload(item);

                            }
                        } else {
                            // On refusal, the dialog offers a button that leads to
                            // openAppSettings.
                            final CustomAlertDialog alertDialog = new CustomAlertDialog(activity, true);
                            alertDialog.setTitle(R.string.dialogtitle);
                            alertDialog.setMessage(activity.getString(R.string.allowgallery));
                            alertDialog.setConfirmButton(activity.getString(R.string.setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings();
                                }
                            });

                            alertDialog.setCancelButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });


                        }
                    }
                });
    }

    /**
     * Closes the progress dialog and logs the failure for currentItem, with the same channel-id
     * fallback as completed.
     */
    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        e.printStackTrace();
        dialog.dismiss();
        String cid = currentItem.getCid();
        Integer channdID = Integer.valueOf(TextUtils.isEmpty(cid) ? "900" : cid);
        ApiClient.getService(activity).logDownloadFailed(channdID,
                currentItem.getUuid(),
                currentItem.getStrategyId(),
                String.valueOf(currentItem.getAtype()),
                currentItem.getSourceId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    /**
     * Receives the full local file name together with the item once a download or local copy is
     * ready.
     */
    interface DownloadListener{
        void onDownloaded(String fname,NewsFeedItem item);
    }

    /**
     * While this is null, tryLocalCopy shows a toast instead, and notifyListener does nothing.
     */
    private DownloadListener listener;
    protected void notifyListener(String fname,NewsFeedItem item){
        if(listener != null){
            listener.onDownloaded(fname,item);
        }
    }

    /**
     * Logs the cancel, stops the running task if startDownload created one, and closes the dialog.
     */
    @Override
    public void onCancel() {
        String cid = currentItem.getCid();
        Integer channdID = Integer.valueOf(TextUtils.isEmpty(cid) ? "900" : cid);
        ApiClient.getService(activity).logDownloadCancel(channdID,
                currentItem.getUuid(),
                currentItem.getStrategyId(),
                String.valueOf(currentItem.getAtype()),
                currentItem.getSourceId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
        //取消下载任务
        if(downloadTask != null){
            downloadTask.cancel();
        }
        dialog.dismiss();
    }
}
