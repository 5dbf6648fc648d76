/*
 * Opens the device's SMS app with a prefilled message through ACTION_SENDTO and an smsto: Uri. It
 * can address one number or several contacts joined by commas. isXiaomi compares the manufacturer
 * name, ignoring case.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class SmsUtils {
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Joins the phones with commas and drops the trailing comma. For example, contacts 111 and 222
     * give "111,222". A null or empty list gives "".
     */
    private static String joinContactNumbers(List<ContactsUtils.ContactInfo> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (ContactsUtils.ContactInfo contactInfo : list) {
            sb.append(contactInfo.getPhone());
            sb.append(",");
        }
        // lastIndexOf finds the comma appended after the final phone.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

    public static void sendSmsToContacts(Context context, List<ContactsUtils.ContactInfo> list, String message) {
        // An empty or null list still opens the composer, with the bare Uri "smsto:" and no
        // recipient.
        String joinContactNumbers = joinContactNumbers(list);
        Log.e("SMSUtils", joinContactNumbers);
        Uri uri = Uri.parse(String.format("smsto:%s", joinContactNumbers));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    public static void sendSms(Context context, String phoneNumber, String message) {
        Uri uri = Uri.parse(String.format("smsto:%s", phoneNumber));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }
}
