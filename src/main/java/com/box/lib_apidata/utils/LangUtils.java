/*
 * Reads and writes two language choices in shared preferences, a content language and a skin
 * language, each stored as an abbreviation that defaults to "en" and is turned into a code through
 * LangEnum. A boolean mode flag, when true, makes both skin getters answer English whatever skin
 * language is stored.
 */
package com.box.lib_apidata.utils;

import android.content.Context;

import com.box.lib_apidata.enums.LangEnum;

public class LangUtils {


    public static String getContentLang(Context context) {
        // Falls back to "en" when saveContentLang has never stored a value.
        return SharedPrefUtil.getString(context.getApplicationContext(), SharedPreKeys.SP_CONTENT_LANGUAGE, "en");
    }


    public static String getContentLangCode(Context context) {
        String contentLang = getContentLang(context);
        return LangEnum.getCodeByAbbr(contentLang);
    }

    public static String getLangCode(String langAbbr) {
        return LangEnum.getCodeByAbbr(langAbbr);
    }

    public static String getSkinLang(Context context) {
        if (isEnglishSkinMode(context)) {
            return "en";
        }
        return SharedPrefUtil.getString(context.getApplicationContext(), SharedPreKeys.SP_SKIN_LANGUAGE, "en");
    }

    public static String getSkinLangCode(Context context) {
        // Checks the mode flag before getSkinLang, which checks it again. When the flag is set,
        // the result is LangEnum.ENGLISH's code directly rather than a lookup of "en".
        if (isEnglishSkinMode(context)) {
            return LangEnum.ENGLISH.getCode();
        }
        String skinLang = getSkinLang(context);
        return LangEnum.getCodeByAbbr(skinLang);
    }

    public static boolean isEnglishSkinMode(Context context) {
        return SharedPrefUtil.getBoolean(context.getApplicationContext(), SharedPreKeys.SP_LANGUAGE_MODE, false);
    }

    public static void saveContentLang(Context context, String lang) {
        SharedPrefUtil.saveString(context.getApplicationContext(), SharedPreKeys.SP_CONTENT_LANGUAGE, lang);
    }

    public static void saveSkinLang(Context context, String lang) {
        SharedPrefUtil.saveString(context.getApplicationContext(), SharedPreKeys.SP_SKIN_LANGUAGE, lang);
    }
}
