package com.box.lib_apidata.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video picked for a post or a feedback, passed between screens as a Parcelable list.
 * It carries no fields yet: nothing compiled so far reads any.
 */
public class CameraMedia implements Parcelable {

    public CameraMedia() {
    }

    protected CameraMedia(Parcel in) {
    }

    public static final Creator<CameraMedia> CREATOR = new Creator<CameraMedia>() {
        @Override
        public CameraMedia createFromParcel(Parcel in) {
            return new CameraMedia(in);
        }

        @Override
        public CameraMedia[] newArray(int size) {
            return new CameraMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
