package com.fenreria.sdk.core.bean.asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Only link takes part in parcelling. assets is neither written nor read, so an AdObject rebuilt
 * from a Parcel has assets set to null.
 */
public class AdObject implements Parcelable {


    @SerializedName("link")
    private AdLink link;

    @SerializedName("assets")
    private AdAsset[] assets;

    /**
     * Leaves link and assets null.
     */
    public AdObject() {
    }

    public AdObject(Parcel in) {
        // Uses AdLink's class loader so the nested class can be resolved while unparcelling. A
        // null link written by writeToParcel reads back as null.
        link = in.readParcelable(AdLink.class.getClassLoader());
    }

    public static final Creator<AdObject> CREATOR = new Creator<AdObject>() {
        @Override
        public AdObject createFromParcel(Parcel in) {
            return new AdObject(in);
        }

        @Override
        public AdObject[] newArray(int size) {
            return new AdObject[size];
        }
    };

    public AdAsset[] getAssets() {
        return assets;
    }

    public AdLink getLink() {
        return link;
    }

    public boolean isStructAvalid() {
        return true;
    }

    public void setAssets(AdAsset[] assets) {
        this.assets = assets;
    }

    public void setLink(AdLink link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return "AdObject(" +
                "assets=" + Arrays.deepToString(getAssets()) +
                ", link=" + getLink() +
                ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Anything added here must be read back in the same order in AdObject(Parcel).
        dest.writeParcelable(link, flags);
    }

    /**
     * A landingType that is never assigned stays 0, which matches no LANDING_TYPE constant. An
     * unassigned openType also stays 0, which equals OPEN_TYPE_CHORME_TABS.
     */
    public static class AdLink implements Parcelable {

        public static final int LANDING_TYPE_H5 = 1;

        public static final int LANDING_TYPE_APP_TIME = 2;

        public static final int LANDING_TYPE_DOWNLOAD = 3;

        /**
         * 通过 cct 打开落地页
         */
        public static final int OPEN_TYPE_CHORME_TABS = 0;

        /**
         * 通过 webview 打开落地页
         */
        public static final int OPEN_TYPE_WEBVIEW = 1;

        /**
         * 通过应用市场打开落地页
         */
        public static final int OPEN_TYPE_APP_MARKET = 2;

        /**
         * SOURCE retention drops this annotation from class files, so nothing can check it at run
         * time. It declares no members.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface LandingType {
        }

        @SerializedName("url")
        private String url;

        @SerializedName("landingtype")
        private int landingType;

        @SerializedName("trusted")
        private boolean trusted;

        @SerializedName("check_install")
        private AdCheckInstall checkInstall;

        /**
         * The initializer gives true, but the Parcel constructor overwrites it with the parcelled
         * byte.
         */
        @SerializedName("analytic")
        private boolean analytic = true;

        @SerializedName("market_url")
        private String marketUrl;

        @SerializedName("open_type")
        private int openType;

        /**
         * Reads must follow writeToParcel exactly: string, int, byte, parcelable, byte, string,
         * int. Booleans travel as one byte each, and any nonzero byte reads as true.
         */
        public AdLink(Parcel in) {
            url = in.readString();
            landingType = in.readInt();
            trusted = in.readByte() != 0;
            checkInstall = in.readParcelable(AdCheckInstall.class.getClassLoader());
            analytic = in.readByte() != 0;
            marketUrl = in.readString();
            openType = in.readInt();
        }

        public static final Creator<AdLink> CREATOR = new Creator<AdLink>() {
            @Override
            public AdLink createFromParcel(Parcel in) {
                return new AdLink(in);
            }

            @Override
            public AdLink[] newArray(int size) {
                return new AdLink[size];
            }
        };

        public AdCheckInstall getCheckInstall() {
            return checkInstall;
        }

        public int getLandingType() {
            return landingType;
        }

        public String getMarketUrl() {
            return marketUrl;
        }

        public int getOpenType() {
            return openType;
        }

        public String getUrl() {
            return url;
        }

        public boolean isAnalytic() {
            return analytic;
        }

        public boolean isTrusted() {
            return trusted;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(landingType);
            // Booleans are encoded as 1 or 0 because they are written with writeByte.
            dest.writeByte((byte) (trusted ? 1 : 0));
            dest.writeParcelable(checkInstall, flags);
            dest.writeByte((byte) (analytic ? 1 : 0));
            dest.writeString(marketUrl);
            dest.writeInt(openType);
        }

        /**
         * Parcel layout is packageName, timeout, freq. The only constructor reads from a Parcel.
         */
        public static class AdCheckInstall implements Parcelable {
            @SerializedName("package_name")
            private String packageName;
            @SerializedName("timeout")
            private int timeout;

            @SerializedName("freq")
            private int freq;

            /**
             * Order mirrors writeToParcel. Swapping timeout and freq would exchange their values
             * without any error.
             */
            public AdCheckInstall(Parcel in) {
                packageName = in.readString();
                timeout = in.readInt();
                freq = in.readInt();
            }

            public static final Creator<AdCheckInstall> CREATOR = new Creator<AdCheckInstall>() {
                @Override
                public AdCheckInstall createFromParcel(Parcel in) {
                    return new AdCheckInstall(in);
                }

                @Override
                public AdCheckInstall[] newArray(int size) {
                    return new AdCheckInstall[size];
                }
            };

            public String getPackageName() {
                return packageName;
            }

            public int getTimeout() {
                return timeout;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public int getFreq() {
                return freq;
            }

            public void setFreq(int freq) {
                this.freq = freq;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(packageName);
                dest.writeInt(timeout);
                dest.writeInt(freq);
            }
        }
    }
}
