/*
 * Carries the settings of one cashier page in a single JSONObject: the url or html, title-bar
 * texts and icon resources, and arbitrary values by key. It is written to and read from a Parcel
 * as one JSON string. Each setter writes a key into that object. Each getter reads it with a
 * default, so a missing key never throws.
 */
package com.talnero.ift.h5.param;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a cashier screen opens: a url (or html), the merchant's parameters, the title bar's texts
 * and icons, and other values by key (such as webViewConfig). It travels as JSON.
 */
public class WebParam implements Parcelable {

    /**
     * The only state: every getter and setter goes through this object, and toJson and
     * writeToParcel serialize all of it.
     */
    private final JSONObject data;

    public WebParam() {
        this(new JSONObject());
    }

    private WebParam(JSONObject data) {
        this.data = data;
    }

    public static String toJson(WebParam param) {
        // A null param gives a null string, not the text "null".
        return param == null ? null : param.data.toString();
    }

    /**
     * Null input and malformed JSON both give null instead of throwing, so callers must check the
     * result.
     */
    public static WebParam fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new WebParam(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so setUrl(null) clears the url. A
     * JSONException from put is dropped and leaves the object unchanged.
     */
    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public String getUrl() {
        // The null fallback makes an absent url read as null rather than as an empty string.
        return data.optString("url", null);
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public boolean isCustomUrl() {
        // An absent key reads as false.
        return data.optBoolean("customUrl");
    }

    public void setCustomUrl(boolean customUrl) {
        put("customUrl", customUrl);
    }

    public void setMerchantParams(String merchantParams) {
        put("merchantParams", merchantParams);
    }

    public String getHtmlData() {
        return data.optString("htmlData", null);
    }

    public String getExtra() {
        return data.optString("extra", null);
    }

    public int getTitleResId() {
        // An absent key reads as 0, which callers can take as "no resource".
        return data.optInt("titleResId");
    }

    public String getTitle() {
        return data.optString("title", null);
    }

    public int getLeftIconResId() {
        return data.optInt("leftIconResId");
    }

    public String getLeftText() {
        return data.optString("leftText", null);
    }

    public int getRightIconResId() {
        return data.optInt("rightIconResId");
    }

    public String getRightText() {
        return data.optString("rightText", null);
    }

    public boolean isWebTitleEnabled() {
        // Unlike the other flags, this one defaults to true when the key is absent.
        return data.optBoolean("webTitleEnabled", true);
    }

    public Object getValue(String key) {
        // Returns the raw JSON value (String, Number, Boolean, JSONObject, JSONArray or null when
        // absent), so callers must check its type.
        return data.opt(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object travels as one string, so createFromParcel only has to parse it back.
        dest.writeString(data.toString());
    }

    public static final Creator<WebParam> CREATOR = new Creator<WebParam>() {
        @Override
        public WebParam createFromParcel(Parcel source) {
            // Can return null when the string is null or not valid JSON.
            return fromJson(source.readString());
        }

        @Override
        public WebParam[] newArray(int size) {
            return new WebParam[size];
        }
    };
}
