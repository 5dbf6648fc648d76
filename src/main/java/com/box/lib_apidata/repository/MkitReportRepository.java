/*
 * Sends reading, first-install, list-click and video-play reports through ApiClient.getService and
 * returns each service Observable unchanged. Only readStatus builds a request body; the others
 * pass their arguments straight through. reportVideoPlay picks one of three endpoints by
 * sourceType.
 */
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

    public Observable<BaseEntity> readStatus(String id, int accumulateType,
                                             int rewardCount, String sessionId, String category, String from, ReadStatus readStatus) {

        // A new Gson instance serializes readStatus into a JSON body sent as application/json with
        // UTF-8; the other arguments are passed alongside it. Gson turns a null readStatus into
        // the text null.
        Gson gson = new Gson();
        String json = gson.toJson(readStatus);
        RequestBody body =
                RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);

        return ApiClient.getService(mContext).readStatus(id, accumulateType, rewardCount, sessionId, category, from, body);
    }

    public Observable<Void> reportFirstInstall(String deeplink, int fromKey, String fromId, int type, String sessionId) {
        return ApiClient.getService(mContext).registerBefore(deeplink, fromKey, fromId, type, sessionId);
    }

    public Observable<Void> reportListItemClick(String event, String holderType, int itemUid, int pos, int customCommonUid) {
        return ApiClient.getService(mContext).listItemClick(event, holderType, itemUid, pos, customCommonUid);
    }

    /**
     * sourceType 1 uses recommendList and 2 uses relatedDetail, which does not send playTime. Any other
     * value, including 0 or negatives, falls back to recommendDetail.
     */
    public Observable<Void> reportVideoPlay(String event, String id, int sourceFrom, int playSource, int playTime, int sourceType) {
        Observable<Void> report;
        switch (sourceType) {
            case 1: {
                report = ApiClient.getService(mContext).recommendList(event, id, sourceFrom, playSource, playTime);
            }
            // Each break sits after its case block. Without it, control would fall into the next
            // case and replace report with another endpoint's call.
            break;
            case 2: {
                report = ApiClient.getService(mContext).relatedDetail(event, id, sourceFrom, playSource);
            }
            break;
            default: {
                report = ApiClient.getService(mContext).recommendDetail(event, id, sourceFrom, playSource, playTime);
            }
            break;
        }
        return report;
    }
}
