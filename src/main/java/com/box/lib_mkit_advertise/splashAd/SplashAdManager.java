/*
 * Caches, prunes and shows splash-screen ads. cacheSplashImages picks the ads that are still valid
 * and whose image is not yet on disk, and downloadSplashImages fetches those images one after
 * another. Each finished download stores the ad, with its local image path, in the database and in
 * shared preferences, then reports success. removeStaleSplashAds drops the stored splash ads, and
 * their files, that a new server list no longer contains. showSplashAd fills the activity with the
 * splash layout and a countdown skip button; an image click or a skip passes through a proxy/VPN
 * check and then routes to the main screen, with or without the ad's landing URL.
 */
package com.box.lib_mkit_advertise.splashAd;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.RouterConsts;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ProxyUtils;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.R;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashAdManager {
    /**
     * Holds the application context, so the manager does not keep the activity that created it.
     */
    private Context appContext;

    public SplashAdManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    // 等待1秒再关闭闪屏页面
    private static void finishAfterDelay(Activity act) {
        // On API 19 and up, the window is forced out of full screen before the splash activity
        // closes.
        if (Build.VERSION.SDK_INT >= 19) {
            act.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        // The Handler uses the calling thread's looper. The activity finishes 1000 ms later, after
        // its caller has already started the next screen.
        Handler handler = new Handler();
        handler.postDelayed(
                act::finish, 1000L);
    }

    /**
     * 下载广告图片
     */
    private void downloadSplashImages(List<String> furl, List<String> paths, List<RozAdBean> adBeanList, MkitAdItemBean mkitAdItemBean) {
        // The three lists are parallel: index i names the URL, the local path and the ad bean.
        // Each task's tag is that index as a string, which is how the callbacks map a finished
        // download back to its bean and path.
        FileDownloader.setup(appContext);
        FileDownloadListener createQueueListener = new FileDownloadListener() {
            @Override
            protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            }

            @Override
            protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(appContext).getRozAdBeanDao();
                // A tag of "1", for example, selects adBeanList.get(1) and paths.get(1), so the
                // bean is saved with the local file that was just written.
                int index = Integer.valueOf((String) task.getTag());
                RozAdBean rozAdBean = adBeanList.get(index);
                rozAdBean.setImagePath(paths.get(index));
                System.out.println("splash广告数据 rozad inserttinto:" + new Gson().toJson(rozAdBean));
                rozAdBeanDao.insertOrReplace(rozAdBean);
                // Each completed download overwrites this entry, so it holds the ad whose image
                // finished last.
                SharedPrefUtil.saveString(appContext.getApplicationContext(), "splashcache", new Gson().toJson(rozAdBean));
                // 请求下载成功上报
                JSONArray updatePara = AdDataHelper.getInstance().buildReportParams(String.valueOf(mkitAdItemBean.getSource()),
                        String.valueOf(rozAdBean.getAdId()), mkitAdItemBean.getAdKey(), mkitAdItemBean.getLocationId() + "", "0");
                AdDataHelper.reportDownloadComplete(appContext, updatePara, mkitAdItemBean);
                Log.i("splash ad", "download completed:" + task.getTag());
                LogReporter.Builder builder = new LogReporter.Builder();
                builder.setAct("fetch_splash_rozad");
                builder.setFromid(new Gson().toJson(rozAdBean));
                builder.build(appContext).sendBeanLog();
            }

            @Override
            protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            }

            @Override
            protected void error(final BaseDownloadTask task, final Throwable e) {
                Log.e("splash ad", "download error:" + e.getMessage());
                String tag = (String) task.getTag();
                // A failure is reported with status "1" for the ad the tag points to. Nothing is
                // written to the database, so the next cacheSplashImages call queues this ad
                // again.
                RozAdBean rozAdBean = adBeanList.get(Integer.valueOf(tag));
                JSONArray updatePara = AdDataHelper.getInstance().buildReportParams(String.valueOf(mkitAdItemBean.getSource()),
                        String.valueOf(rozAdBean.getAdId()), mkitAdItemBean.getAdKey(), mkitAdItemBean.getLocationId() + "", "1");
                AdDataHelper.reportFailure(appContext, "0", updatePara, mkitAdItemBean.getChannelId(), mkitAdItemBean.getTid());

            }

            @Override
            protected void warn(final BaseDownloadTask task) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(createQueueListener);
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < furl.size(); i++) {
            Log.d("splash ad", "url: " + furl.get(i) + " /// path:" + paths.get(i) + " /// tag:" + i);
            tasks.add(FileDownloader.getImpl().create(furl.get(i))
                    .setPath(paths.get(i)).setTag(String.valueOf(i)));
        }
        // Progress callbacks are turned off, each task gets one automatic retry, and the tasks run
        // one at a time in list order.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * Returns true only when the first task from getRunningTasks(1) has this class name as its top
     * activity. Null input, an empty name, a missing service and an empty list all give false.
     */
    private static boolean isActivityOnTop(Activity activity, String clsName) {
        if (activity == null || TextUtils.isEmpty(clsName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        if (activityManager != null) {
            runningTaskInfos = activityManager.getRunningTasks(1);
        }
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            return runningTaskInfos.get(0).topActivity != null && clsName.equals(runningTaskInfos.get(0).topActivity.getClassName());
        }
        return false;
    }

    /**
     * Returns true only when the path names an existing regular file that was then deleted;
     * directories and missing paths give false.
     */
    public boolean deleteFile(String fname) {
        File file = new File(fname);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Each stored splash row is kept if some bean in the list has an equal ad id; otherwise its
     * image file and row are removed. With stored ads 1 and 2 and a new list of 2 and 3, ad 1 is
     * removed and ad 3 is not added here. An empty list removes every stored splash ad.
     */
    public void removeStaleSplashAds(Context context, List<RozAdBean> list) {
        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getRozAdBeanDao();
        // 清除不在新列表中的广告
        QueryBuilder<RozAdBean> qb = rozAdBeanDao.queryBuilder();
        qb.where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_SPLASH));
        List<RozAdBean> tlist = qb.list();
        if (tlist != null && tlist.size() != 0) {
            for (RozAdBean rab : tlist) {
                boolean found = false;
                for (RozAdBean nb : list) {
                    if (nb.getAdId().equals(rab.getAdId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    deleteFile(rab.getImagePath());
                    rozAdBeanDao.delete(rab);
                }
            }
        }
    }

    /**
     * Only ads whose endTime is still in the future are considered. An ad without images is
     * skipped, because the first image is read.
     */
    public void cacheSplashImages(List<RozAdBean> adBeanList, MkitAdItemBean mkitAdItemBean) {
        // fList, fsave and adBeansNeedCache grow together, one entry per ad to download, which
        // keeps their indexes aligned for downloadSplashImages.
        List<String> fList = new ArrayList<>();
        List<String> fsave = new ArrayList<>();
        List<RozAdBean> adBeansNeedCache = new ArrayList<>();
        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(appContext).getRozAdBeanDao();
        for (int i = 0; i < adBeanList.size(); i++) {
            RozAdBean ab = adBeanList.get(i);
            if (ab.getEndTime() > System.currentTimeMillis()) { // 仅在有效时间内的广告才加载
                List<ImageItem> ims = ab.getImageList();
                if (ims == null || ims.isEmpty()) {
                    continue;
                }
                ImageItem im = ims.get(0);
                // An ad whose first image is null, or has an empty URL, is skipped as well.
                if (im != null && !TextUtils.isEmpty(im.getUrl())) {
                    String imgurl = im.getUrl();
                    // The name keeps its leading slash: ".../img/a.jpg" gives "/a.jpg", which is
                    // appended directly to SPLASHAD_PATH.
                    String fileName = imgurl.substring(imgurl.lastIndexOf("/"));
                    String fname = Constants.SPLASHAD_PATH + fileName;
                    QueryBuilder<RozAdBean> qb = rozAdBeanDao.queryBuilder();
                    qb.where(RozAdBeanDao.Properties.AdId.eq(ab.getAdId()));
                    List<RozAdBean> rozadls = qb.list();
                    // Rows are written only after a download finishes, so an ad with no row has no
                    // file yet. An ad that has a row is downloaded again only when its file is
                    // gone.
                    if (rozadls == null || rozadls.size() == 0) {
                        fList.add(im.getUrl());
                        fsave.add(fname);
                        adBeansNeedCache.add(ab);
                    } else {
                        if (!FileUtils.isFileExists(fname)) {  //仅在文件未下载下载
                            fList.add(im.getUrl());
                            fsave.add(fname);
                            adBeansNeedCache.add(ab);
                        }
                    }
                }
            }
        }
        // Nothing is queued when every valid ad is already cached.
        if (adBeansNeedCache.size() > 0) {
            downloadSplashImages(fList, fsave, adBeansNeedCache, mkitAdItemBean);
        }
    }

    public void showSplashAd(Activity activity, MkitAdItemBean mkitAdItemBean, RozAdBean adBean, SplashAdListener splashAdListener) {
        // Nothing is shown unless the activity is still open and on top, because the content view
        // is replaced below.
        if (activity.isFinishing() || !isActivityOnTop(activity, activity.getClass().getName())) {
            return;
        }
        // Replaces the activity's whole layout with the splash layout, then shows the icon row
        // with the app name and hides iv_splash.
        activity.setContentView(R.layout.mkit_ad_activity_splash);
        TextView adtxt = activity.findViewById(R.id.ad_text);
        SplashMobView mobView = activity.findViewById(R.id.mobview);
        TextView jumpSkipBtn = activity.findViewById(R.id.skip_text);
        RelativeLayout imgLayout = activity.findViewById(R.id.lay_icon);
        TextView roztxt = activity.findViewById(R.id.tv_slogan);
        ImageView imgSplash = activity.findViewById(R.id.iv_splash);
        ImageView imgLogo = activity.findViewById(R.id.iv_logo);
        TextView rozAdName = activity.findViewById(R.id.tv_appname);
        imgLayout.setVisibility(View.VISIBLE);
        imgLogo.setImageResource(R.mipmap.icon_splash);
        rozAdName.setText(Constants.SHOW_NAME);
        imgSplash.setVisibility(View.GONE);
        // 点击图片
        mobView.setSplashViewListener((s, rozBean) ->
                onSplashAdClicked(splashAdListener, activity, s, rozBean));
        // The click listener is set before loadSplashImage, because a click on the loaded image
        // calls it directly.
        mobView.loadSplashImage(appContext, mkitAdItemBean, adBean);
        if (splashAdListener != null)
            splashAdListener.showSplashAdView(mobView, adBean.getShowTime());


        // A show time of 0 or less hides the ad label and the skip button, but the countdown below
        // still starts, with 0 ms.
        if (adBean.getShowTime() <= 0) {
            adtxt.setVisibility(View.GONE);
            jumpSkipBtn.setVisibility(View.GONE);
        } else {
            jumpSkipBtn.setVisibility(View.VISIBLE);
            adtxt.setVisibility(View.VISIBLE);
        }
        // 开始进行计时
        RxUtils.startCountdown(jumpSkipBtn, adBean.getShowTime() * 1000, 1000L, null, appContext);
        //跳过
        jumpSkipBtn.setOnClickListener(view ->
                onSplashSkipClicked(splashAdListener, activity, jumpSkipBtn)
        );
    }

    private void onSplashAdClicked(SplashAdListener splashAdListener, Activity actitity,
                                   String landingUrl, RozAdBean adBean
    ) {
        // The listener hears of the click before navigation starts.
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
        // 图片点击
        openAdLanding(actitity, landingUrl, adBean);
    }

    /**
     * Skipping calls the same onAdClick callback as an image click, then leaves through
     * jumpToMain.
     */
    private void onSplashSkipClicked(SplashAdListener splashAdListener, Activity activity, View jumpSkipBtn) {
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
        // 跳过点击
        jumpToMain(activity);
    }

    // 跳转到主页面
    private void jumpToMain(Activity actitity) {
        // The proxy/VPN check runs only when the stored flag is "1"; the default "0" goes straight
        // to the main screen. A detected proxy opens the VPN check screen and finishes at once,
        // without the 1000 ms delay.
        String vpnIsCheck = SharedPrefUtil.getString(actitity, "sp_is_check_vpn", "0");
        if ("1".equals(vpnIsCheck)) {
            boolean ispv = ProxyUtils.isProxyOrVpn(actitity);
            if (!ispv) {
                Routers.openMainActivityOnce(actitity, false, RouterConsts.SplashToMainRouterUUID);
                finishAfterDelay(actitity);
            } else {
                Routers.openVpnCheck(""); // 检测到代理
                actitity.finish();
            }
        } else {
            Routers.openMainActivityOnce(actitity, false, RouterConsts.SplashToMainRouterUUID);
            finishAfterDelay(actitity);
        }
    }

    // 打开广告
    private void openAdLanding(Activity actitity, String landingUrl, RozAdBean adBean) {
        // Runs the same check as jumpToMain, but the path with no proxy opens the main screen
        // together with the ad's landing URL and bean.
        String vpnIsCheck = SharedPrefUtil.getString(actitity, "sp_is_check_vpn", "0");
        if ("1".equals(vpnIsCheck)) {
            boolean ispv = ProxyUtils.isProxyOrVpn(actitity);
            if (!ispv) {
                Routers.openMainWithAd(actitity, landingUrl, adBean);
                finishAfterDelay(actitity);
            } else {
                Routers.openVpnCheck(""); // 检测到代理
                actitity.finish();
            }
        } else {
            Routers.openMainWithAd(actitity, landingUrl, adBean);
            finishAfterDelay(actitity);
        }
    }

    /**
     * Lets the host place the view and learn of clicks. showTime is the same value that
     * showSplashAd multiplies by 1000 for its countdown.
     */
    public interface SplashAdListener {
        void showSplashAdView(SplashMobView splashAdView, int showTime);

        void onAdClick();
    }
}
