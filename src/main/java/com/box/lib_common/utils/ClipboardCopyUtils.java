package com.box.lib_common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.box.lib_common.R;

/**
 * Copies a text to the clipboard and tells the user.
 */
public class ClipboardCopyUtils {

    /**
     * Nothing is copied when the text is empty.
     */
    public static void copyTextWithToast(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        ToastUtils.showShortToast(context, context.getString(R.string.award_copied));
    }
}
