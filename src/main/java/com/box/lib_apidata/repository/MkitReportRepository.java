package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ReadStatus;
import com.box.lib_apidata.http.ApiClient;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MkitReportRepository extends BaseRepository {
    public MkitReportRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity> readStatus(String s, int uid,
                                             int pos, String type, String contentType, String contentTypeId, ReadStatus readStatus) {

        // Creates a new Gson per call. A null readStatus serializes to the JSON text "null", and
        // the body is labelled with the UTF-8 JSON media type.
        Gson gson = new Gson();
        String json1 = gson.toJson(readStatus);
        RequestBody requestBody_location =
                RequestBody.create(MediaType.get("application/json; charset=utf-8"), json1);

        return ApiClient.getService(mContext).readStatus(s, uid, pos, type, contentType, contentTypeId, requestBody_location);
    }

    public Observable<Void> reportFirstInstall(String lang, int network, String channelUrl, int userId, String from) {
        return ApiClient.getService(mContext).registerBefore(lang, network, channelUrl, userId, from);
    }

    public Observable<Void> reportListItemClick(String s, String holderTypeStr, int uid, int pos, int customCommonUid) {
        return ApiClient.getService(mContext).listItemClick(s, holderTypeStr, uid, pos, customCommonUid);
    }

    /**
     * sourceType 1 uses recommendList and 2 uses relatedDetail, which does not send pos. Any other
     * value, including 0 or negatives, falls back to recommendDetail.
     */
    public Observable<Void> reportVideoPlay(String s, String from, int uid, int currentUserId, int pos, int sourceType) {
        Observable<Void> report;
        switch (sourceType) {
            case 1: {
                report = ApiClient.getService(mContext).recommendList(s, from, uid, currentUserId, pos);
            }
            break;
            case 2: {
                report = ApiClient.getService(mContext).relatedDetail(s, from, uid, currentUserId);
            }
            break;
            default: {
                report = ApiClient.getService(mContext).recommendDetail(s, from, uid, currentUserId, pos);
            }
            break;
        }
        return report;
    }
}
