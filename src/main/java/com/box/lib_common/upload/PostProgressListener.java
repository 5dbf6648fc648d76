/*
 * Forwards upload progress percentages as "refresh_posting_percent" events on the app EventBus,
 * keyed by the post's timeKey and limited to multiples of ten.
 */
package com.box.lib_common.upload;

import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.utils.ProgressRequestBody;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;

public class PostProgressListener implements ProgressRequestBody.ProgressListener {

    private Long timeKey;

    /**
     * Starts at 0, so an initial 0% update is dropped as a repeat.
     */
    private int lastProgress;

    private int position = 0;

    private boolean withPosition = false;

    public PostProgressListener(Long timeKey) {
        this.timeKey = timeKey;
    }

    @Override
    public void onProgressUpdate(int progress) {
        //每百分之十汇报一次
        if (progress % 10 == 0 || progress == 100) {
            // Repeated callbacks at the same value, e.g. several at 50%, produce one event.
            if (progress == lastProgress) {
                return;
            }
            lastProgress = progress;
            // With a position the payload is a JSON object holding both numbers; otherwise it is
            // the bare int.
            if (withPosition) {
                JSONObject object = new JSONObject();
                object.put("progress", progress);
                object.put("position", position);
                EventBus.getInstance().post(new RxEvent("refresh_posting_percent", timeKey, object));
            } else {
                EventBus.getInstance().post(new RxEvent("refresh_posting_percent", timeKey, progress));
            }
        }
    }
}
