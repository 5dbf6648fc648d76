package com.box.lib_award.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.DeepLinkHandler;
import com.box.lib_common.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opens the targets of award popups and banners.
 */
public class AwardHelper {

    /**
     * A link in the app's own scheme goes through DeepLinkHandler; a web link opens in the award
     * web page, titled by its "pageName" query parameter. Anything else is ignored.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (Constants.APP_NAME.toLowerCase().equals(scheme)) {
            DeepLinkHandler.handleDeepLink(activity, url);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Routers.openAwardWebWithContext(activity, url, uri.getQueryParameter("pageName"));
        }
    }

    /**
     * Told the result of binding an invite code.
     */
    public interface AwardClickListener {
        void addInvitedCodeCallBack(TaskResultDTO taskResultDTO);
    }

    /**
     * Binds the inviter's code to this user (fsStatus tells how it was entered, e.g.
     * Constants.INVITE_FROM_MANUAL). The listener gets the server's task result when the binding
     * succeeds; extra is not sent. A refused code shows the server's message; nothing is called back
     * when it fails.
     */
    public static void addInviteCode(Context context, String inviteCode, String token, String extra, int fsStatus,
                                     AwardClickListener listener) {
        new AwardRepository(context.getApplicationContext()).bindInvited(inviteCode, token, fsStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskResultDTO>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskResultDTO> entity) {
                        if (entity != null && entity.isSucc() && entity.getData() != null && listener != null) {
                            listener.addInvitedCodeCallBack(entity.getData());
                        } else if (entity != null && !entity.isSucc()) {
                            ToastUtils.showShortToast(context, entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
