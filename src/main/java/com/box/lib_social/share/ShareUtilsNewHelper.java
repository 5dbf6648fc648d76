package com.box.lib_social.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.ContactsUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;

import java.util.List;

/**
 * Shares an article or a video as text (title and link) to WhatsApp (way 2) or Facebook (way 1).
 * When that app is missing, the system chooser offers the other apps that take text.
 * Also shares text, the app's download link and H5 share beans (by their channel type).
 */
public class ShareUtilsNewHelper {

    public static final int WAY_FACEBOOK = 1;
    public static final int WAY_WHATSAPP = 2;

    /**
     * Channel types of a ShareBean from an H5 page (the channel codes of the invite buttons: 2
     * WhatsApp, 3 contacts, 4 more apps). Telegram takes 5, a code no button uses.
     */
    public static final int CHANNEL_WHATSAPP = 2;
    public static final int CHANNEL_TELEGRAM = 5;
    public static final int CHANNEL_SMS = 3;
    public static final int CHANNEL_MESSENGER = 6;

    /**
     * Request code of a share started for a result in WhatsApp, as in WhatsappFileShare: the
     * screens hand code 256 to ShareResultManager.
     */
    public static final int REQUEST_WHATSAPP = 256;

    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_MESSENGER = "com.facebook.orca";

    /**
     * The article's link is its page on the share host.
     */
    public static void shareArticle(Activity activity, String uuid, String title, int atype, int sourceId, int way, String location) {
        shareText(activity, title, Constants.SHARE_URL + uuid, way);
    }

    /**
     * Shares an item of the video player: as shareArticle.
     */
    public static void shareToApp(Activity activity, String uuid, String title, int atype, int sourceId, int way, String location) {
        shareArticle(activity, uuid, title, atype, sourceId, way, location);
    }

    /**
     * Shares a video by its play url.
     */
    public static void shareWithVideo(Activity activity, String uuid, String title, int atype, int sourceId, int way, String location,
                                      String playUrl) {
        shareText(activity, title, playUrl, way);
    }

    /**
     * Shares the app through the system chooser: its name and the download link with the user's
     * invite code.
     */
    public static void share(Activity activity) {
        if (activity == null) {
            return;
        }
        String inviteCode = SharedPrefUtil.getString(activity, "inviteCode", "");
        // no way given: the chooser offers every app that takes text
        shareText(activity, activity.getString(R.string.app_name), Constants.DOWNLOAD_APK_URL + inviteCode, 0);
    }

    /**
     * Shares a bean from an H5 page through its channel: WhatsApp (with its image and apk),
     * Telegram, or else the system chooser. The bean's content is sent as it is.
     */
    public static void share(Activity activity, ShareBean shareBean) {
        if (activity == null || shareBean == null) {
            return;
        }
        IShare share;
        if (shareBean.getType() == CHANNEL_WHATSAPP) {
            share = new WhatsappFileShare();
        } else if (shareBean.getType() == CHANNEL_TELEGRAM) {
            share = new TelegramShare();
        } else {
            share = new ChooserShare();
        }
        share.share(activity, shareBean, "");
    }

    /**
     * Shares the text to WhatsApp (for a result, code 256), or through the chooser when WhatsApp is
     * missing.
     */
    public static void shareText(Activity activity, String text) {
        sendText(activity, text, WAY_WHATSAPP);
    }

    /**
     * Shares a ranking list: its heading, the list and the closing line, a blank line apart; empty
     * parts are left out.
     */
    public static void shareRankingList(Activity activity, String nav, String rankText, String down) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{nav, rankText, down}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                builder.append(part);
            }
        }
        shareText(activity, builder.toString());
    }

    /**
     * Invites the contacts by SMS: one message to all their numbers, with the invite text (after
     * linkPath, when given).
     */
    public static void shareToContacts(List<ContactsUtils.ContactInfo> contacts, Activity activity, String linkPath) {
        if (activity == null || contacts == null || contacts.isEmpty()) {
            return;
        }
        StringBuilder numbers = new StringBuilder();
        for (ContactsUtils.ContactInfo contact : contacts) {
            numbers.append(numbers.length() > 0 ? ";" : "").append(contact.getPhone());
        }
        sendSms(activity, numbers.toString(), inviteText(activity, linkPath));
    }

    /**
     * Sends the invite text through a channel of the invite buttons: WhatsApp (2), SMS (3),
     * Messenger (6), or the system chooser (4, more apps).
     */
    public static void shareToChannel(Activity activity, int channel, String linkPath) {
        if (activity == null) {
            return;
        }
        String text = inviteText(activity, linkPath);
        if (channel == CHANNEL_SMS) {
            sendSms(activity, "", text);
        } else {
            sendText(activity, text, channel == CHANNEL_WHATSAPP ? WAY_WHATSAPP : channel == CHANNEL_MESSENGER ? CHANNEL_MESSENGER : 0);
        }
    }

    /** The app's name and download link with the user's invite code, after linkPath when given. */
    private static String inviteText(Activity activity, String linkPath) {
        String inviteCode = SharedPrefUtil.getString(activity, "inviteCode", "");
        String text = activity.getString(R.string.app_name) + "\n" + Constants.DOWNLOAD_APK_URL + inviteCode;
        return TextUtils.isEmpty(linkPath) ? text : linkPath + "\n" + text;
    }

    private static void sendSms(Activity activity, String numbers, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        intent.putExtra("sms_body", text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToastRes(activity, R.string.app_not_found_notification);
        }
    }

    private static void shareText(Activity activity, String title, String link, int way) {
        sendText(activity, TextUtils.isEmpty(title) ? link : title + "\n" + link, way);
    }

    private static void sendText(Activity activity, String text, int way) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        String targetPackage = way == WAY_WHATSAPP ? PackageConsts.packageWhatsapp : way == WAY_FACEBOOK ? PACKAGE_FACEBOOK
                : way == CHANNEL_MESSENGER ? PACKAGE_MESSENGER : null;
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
            try {
                if (way == WAY_WHATSAPP) {
                    activity.startActivityForResult(intent, REQUEST_WHATSAPP);
                } else {
                    activity.startActivity(intent);
                }
                return;
            } catch (ActivityNotFoundException e) {
                intent.setPackage(null);
            }
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
