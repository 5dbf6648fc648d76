/*
 * Shares a feed item to WhatsApp. action shows a loading dialog and asks the share service for
 * share data for the item's uuid. It builds a text message from the reply and sends it as a
 * plain-text ACTION_SEND intent limited to the WhatsApp package, using request code 1000. If the
 * request fails, a generic message without an id is sent the same way. After the intent is sent,
 * on either path, recordShare raises the local WhatsApp share counter, marks the share through
 * ShareRepository and closes the dialog.
 */
package com.box.lib_club_social.more.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.ShareRepository;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_club_social.R;
import com.box.lib_club_social.more.IMenuAction;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareWhatsAppAction implements IMenuAction {
    private Activity activity;
    private Dialog dialog;
    private Context appContext;

    public ShareWhatsAppAction(Activity activity,int sourceType) {

        this.activity = activity;
        this.dialog = DialogHelper.createLoadingDialog(activity);
        appContext = activity.getApplicationContext();
    }

    /**
     * Updates the stored state through the application context: it adds one to shareCountWhatsApp,
     * saves it, and then sends a share mark for the item's uuid, atype and sourceId. The value 2
     * passed here is the same as the one sent to shareUgc in action.
     */
    private void recordShare(NewsFeedItem item, String contentLangCode) {
        ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(appContext, item.getUuid());
        articleStateBean.shareCountWhatsApp++;
        VidcastDbUtils.saveArticleStateWithState(appContext, articleStateBean);

        ShareRepository shareRepository = new ShareRepository(appContext);
        shareRepository.markShare("share", item.getUuid(), 2,item.getAtype()
                ,item.getSourceId());

        DialogHelper.dismissDialog(dialog);
    }


    @Override
    public void action(final NewsFeedItem item) {

        String appName = Constants.APP_NAME;
        String appChanel = Constants.PUB_CHANEL;
        String appVer = Constants.APP_VER;
        String did = Constants.DID;

        DialogHelper.showDialog(dialog);

        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the dialog and startActivityForResult are called.
        ApiClient.getShareService(appContext).shareUgc(appName,appChanel,appVer,did,
                String.valueOf(2),item.getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ShareBean>() {
                    @Override
                    protected void onResponse(ShareBean response) {
                        DialogHelper.dismissDialog(dialog);
                        if(response != null){

                            String url = response.getUrl();
                            String shareText;
                            // Without a URL template, the text is the app's share message followed
                            // by the returned id on its own line.
                            if(url == null){
                                shareText = String.format(appContext.getString(R.string.share_linke_video),Constants.APP_NAME) + "\n "+response.getId()+"\n";

                            }else{
                                // The returned URL is a template whose "@#" is replaced by the id;
                                // for example, "share/@#" with id "42" becomes "share/42".
                                shareText = url.replace("@#",response.getId());
                            }
                            if(shareText == null){
                                ToastUtils.showShortToast(appContext,appContext.getResources().getString(R.string.nonet));
                                return;
                            }
                            Intent intent=new Intent();
                            intent.setPackage(PackageConsts.packageWhatsapp);

                            intent.setType("text/plain");
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            activity.startActivityForResult(intent,1000);
                            recordShare(item, LangUtils.getContentLangCode(appContext));

                        }
                    }

                    // A failed request still opens the share, using the generic message without an
                    // id, and the share is still recorded.
                    @Override
                    protected void onFailure(Exception e) {
                        String shareText = String.format(appContext.getString(R.string.share_linke_video), Constants.APP_NAME) + "\n ";
                        Intent intent=new Intent();
                        intent.setPackage(PackageConsts.packageWhatsapp);

                        intent.setType("text/plain");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        activity.startActivityForResult(intent,1000);
                        recordShare(item, LangUtils.getContentLangCode(appContext));
                    }
                });



    }
}
