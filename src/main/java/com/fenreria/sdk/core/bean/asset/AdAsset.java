package com.fenreria.sdk.core.bean.asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Holds only an integer id and a data payload of type JsonElement. The nested static classes are separate
 * value types, and none of this class's own fields refer to them.
 */
public class AdAsset {


    @SerializedName("id")
    private int id;

    @SerializedName("data")
    private JsonElement data;


    /**
     * Has getters but no setters. Nothing in this class assigns its fields, so they keep Java
     * defaults (false, null, 0) unless they are filled from outside.
     */
    public static class Gif {
        @SerializedName("autoplay")
        private boolean autoplay;

        @SerializedName("cover")
        private String cover;

        @SerializedName("url")
        private String url;

        /**
         * w and h stay 0 when never set, so any ratio such as w / h needs a zero check first.
         */
        @SerializedName("w")
        private int w;

        @SerializedName("h")
        private int h;

        public String getCover() {
            return cover;
        }

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public boolean isAutoplay() {
            return autoplay;
        }

        /**
         * Builds the string through the getters, so null strings print as "null" and an overridden
         * getter changes the output.
         */
        @Override
        public String toString() {
            return "AdAsset.Gif(" +
                    "autoplay=" + isAutoplay() +
                    ", cover=" + getCover() +
                    ", url=" + getUrl() +
                    ", w=" + getW() +
                    ", h=" + getH() +
                    ')';
        }
    }

    public static class AdChoices {
        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @SerializedName("url")
        private String url;

        @SerializedName("img")
        private String img;

        public String getColor() {
            return color;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "AdAsset.AdChoices(" +
                    "text=" + getText() +
                    ", color=" + getColor() +
                    ", url=" + getUrl() +
                    ", img=" + getImg() +
                    ')';
        }
    }

    public static class Button {
        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @SerializedName("stroke")
        private String stroke;

        public String getColor() {
            return color;
        }

        public String getStroke() {
            return stroke;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "AdAsset.Button(" +
                    "text=" + getText() +
                    ", color=" + getColor() +
                    ", stroke=" + getStroke() +
                    ')';
        }
    }

    public static class Tag {
        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "AdAsset.Tag(" +
                    "text=" + getText() +
                    ", color=" + getColor() +
                    ')';
        }
    }

    /**
     * Parcelable wrapper around an Image array. Its only constructor reads from a Parcel, and
     * there is no setter for the array.
     */
    public static class Images implements Parcelable {
        @SerializedName("images")
        private Image[] images;

        public Images(Parcel in) {
            // Must stay paired with writeTypedArray in writeToParcel. A null array written there
            // comes back as null here, and each element is rebuilt through Image.CREATOR.
            this.images = in.createTypedArray(Image.CREATOR);
        }

        public Image[] getImages() {
            return this.images;
        }

        @Override
        public String toString() {
            // deepToString prints each element through Image.toString and prints "null" for a null
            // array instead of throwing.
            return "AdAsset.Images(" +
                    "images=" + Arrays.deepToString(getImages()) +
                    ')';
        }

        /**
         * Android looks up a public static field named exactly CREATOR to rebuild a Parcelable.
         * Renaming it or making it non-public breaks unparcelling.
         */
        public static final Parcelable.Creator<Images> CREATOR = new Parcelable.Creator<Images>() {
            public Images createFromParcel(Parcel in) {
                return new Images(in);
            }

            public Images[] newArray(int size) {
                return new Images[size];
            }
        };

        /**
         * 0 because no file descriptors are written into the parcel.
         */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // The flags are handed on to every element's writeToParcel.
            dest.writeTypedArray(this.images, flags);
        }
    }



    public static class Image implements Parcelable {
        @SerializedName("url")
        private String url;

        @SerializedName("w")
        private int w;

        @SerializedName("h")
        private int h;

        /**
         * Reads must match writeToParcel exactly: string, int, int. Swapping the two readInt calls
         * would silently give w the value of h, e.g. a 320x50 image would come back as 50x320.
         */
        public Image(Parcel in) {
            url = in.readString();
            w = in.readInt();
            h = in.readInt();
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        @Override
        public String toString() {
            return "AdAsset.Image(" +
                    "url=" + getUrl() +
                    ", w=" + getW() +
                    ", h=" + getH() +
                    ')';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is url, w, h. Any change must be mirrored in the Parcel constructor.
            dest.writeString(url);
            dest.writeInt(w);
            dest.writeInt(h);
        }
    }

    public static class Icon {
        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public String toString() {
            return "AdAsset.Icon(" +
                    "image=" + getImage() +
                    ')';
        }
    }

    public static class Text {
        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "AdAsset.Text(" +
                    "text=" + getText() +
                    ", color=" + getColor() +
                    ')';
        }
    }

    /**
     * Mutable counterpart to Gif with the same cover, url and size fields plus duration. Every
     * field defaults to 0, false or null until set.
     */
    public static class Video {
        @SerializedName("duration")
        private int duration;

        @SerializedName("autoplay")
        private boolean autoplay;

        @SerializedName("cover")
        private String cover;

        @SerializedName("url")
        private String url;

        @SerializedName("w")
        private int w;

        @SerializedName("h")
        private int h;

        public String getCover() {
            return cover;
        }

        public int getDuration() {
            return duration;
        }

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public boolean isAutoplay() {
            return autoplay;
        }

        public void setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "AdAsset.Video(" +
                    "duration=" + getDuration() +
                    ", autoplay=" + isAutoplay() +
                    ", cover=" + getCover() +
                    ", url=" + getUrl() +
                    ", w=" + getW() +
                    ", h=" + getH() +
                    ')';
        }
    }


    /**
     * autoplay and alwaysAutoplay are stored and set independently; neither setter touches the
     * other field.
     */
    public static class Vast {
        @SerializedName("duration")
        private int duration;
        @SerializedName("autoplay")
        private boolean autoplay;
        @SerializedName("always_autoplay")
        private boolean alwaysAutoplay;
        @SerializedName("cover")
        private String cover;
        @SerializedName("w")
        private int w;
        @SerializedName("h")
        private int h;
        @SerializedName("vasttag")
        private String vasttag;

        public String getCover() {
            return cover;
        }

        public int getDuration() {
            return duration;
        }

        public int getH() {
            return h;
        }

        public String getVasttag() {
            return vasttag;
        }

        public int getW() {
            return w;
        }

        public boolean isAlwaysAutoplay() {
            return alwaysAutoplay;
        }

        public boolean isAutoplay() {
            return autoplay;
        }

        public void setAlwaysAutoplay(boolean alwaysAutoplay) {
            this.alwaysAutoplay = alwaysAutoplay;
        }

        public void setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setVasttag(String vasttag) {
            this.vasttag = vasttag;
        }

        public void setW(int w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "AdAsset.Vast(" +
                    "duration=" + getDuration() +
                    ", autoplay=" + isAutoplay() +
                    ", alwaysAutoplay=" + isAlwaysAutoplay() +
                    ", cover=" + getCover() +
                    ", w=" + getW() +
                    ", h=" + getH() +
                    ", vasttag=" + getVasttag() +
                    ')';
        }
    }

    public static class Sponsor {
        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "AdAsset.Sponsor(" +
                    "text=" + getText() +
                    ", color=" + getColor() +
                    ')';
        }
    }

    public static class TimeCount {
        @SerializedName("interval")
        private int interval;

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "AdAsset.TimeCount(" +
                    "interval=" + getInterval() +
                    ')';
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it are visible to this object.
     */
    public JsonElement getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    /**
     * data is printed through its own toString, and a null value prints as "null".
     */
    @Override
    public String toString() {
        return "AdAsset(" +
                "id=" + getId() +
                ", data=" + getData() +
                ')';
    }
}
