/*
 * Uploads one image passed in through the "image_path" extra and posts the result on the app event
 * bus, echoing the caller's "from" value. The flow is compress, then check by MD5 and size, then a
 * multipart upload only when the check answers status 200 without success. Both network calls send
 * the content language code. Results go through notifyResult, which posts the URL stored at slot 1
 * together with from, or a failure event, and then stops the service. There is no static start
 * helper, so callers build the Intent with these extras themselves.
 */
package com.box.lib_common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.box.lib_apidata.entities.ugcbean.UploadBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.luban.ImageCompressor;
import com.box.lib_common.luban.OnCompressListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadImageService extends Service {

    private Context context;
    private String imagePath;

    /**
     * Caller tag from the "from" extra, 0 when absent, sent back unchanged in the success event.
     */
    private int from;

    private SparseArray<String> uploadedUrls = new SparseArray<>();

    /**
     * Null or empty stops silently, "success" and "failed" post an event and stop, and any other
     * key does nothing.
     */
    private void notifyResult(String key) {
        if (TextUtils.isEmpty(key)) {
            stopSelf();
        } else {
            if (TextUtils.equals(key, "success")) {
                // The success event carries the URL at slot 1 plus from, while the failure event
                // carries neither.
                EventBus.getInstance().post(new RxEvent("upload_avatar_success", uploadedUrls.get(1), from));
                stopSelf();
            } else if (TextUtils.equals(key, "failed")) {
                EventBus.getInstance().post(new RxEvent("upload_avatar_failed"));
                stopSelf();
            }
        }
    }

    private void compressImage(String imagePath) {
        ImageCompressor.compress(this, new File(imagePath))
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        // Position 1 matches the slot that notifyResult reads.
                        checkAndUpload(compressedFile, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A compression error is reported as an upload failure.
                        notifyResult("failed");
                    }
                });
    }

    private void startUpload() {
        // Clears any URL from a previous start before the new run.
        uploadedUrls.clear();
        compressImage(imagePath);
    }

    /**
     * A 200 success with data means the server already has the file and returns its URL. A 200
     * without success triggers the real upload, and any other answer stops without an event.
     */
    private void checkAndUpload(File compressedFile, int position) {
        long size = FileUtils.getFileSize(compressedFile);
        String cryptoCode = FileUtils.getFileMD5(compressedFile);
        ApiClient.getService(context)
                .uploadCheck(LangUtils.getContentLangCode(context), cryptoCode, size).enqueue(new Callback<UploadBean>() {
            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                // A failed check request posts a failure instead of trying the upload.
                notifyResult("failed");
            }

            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                        uploadedUrls.put(position, response.body().getData().getUrl());
                        notifyResult("success");
                    } else if (response.body().getStatus() == 200 && !response.body().isSucc()) {
                        uploadFile(compressedFile, position, cryptoCode);
                    } else {
                        notifyResult(null);
                    }
                } else {
                    notifyResult(null);
                }
            }
        });
    }

    private void uploadFile(File compressedFile, int position, String cryptoCode) {
        // The compressed file is sent whole as the multipart part "file", next to its MD5.
        RequestBody requestBody = RequestBody.create(MediaType.get("multipart/form-data"), compressedFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", compressedFile.getName(), requestBody);

        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), cryptoCode, file).enqueue(new Callback<UploadBean>() {
            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                notifyResult("failed");
            }

            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {

                // Anything other than a 200 success, including a missing body, posts a failure. A
                // success that lacks data stops without an event.
                if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                            uploadedUrls.put(position, response.body().getData().getUrl());
                            notifyResult("success");
                        } else {
                            notifyResult(null);
                        }
                    } else {
                        notifyResult(null);
                    }
                } else {
                    notifyResult("failed");

                }

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (intent != null) {
            imagePath = intent.getStringExtra("image_path");
            // from defaults to 0 when the starter did not set it.
            from = intent.getIntExtra("from", 0);
            // A null or empty path ends the service without posting an event.
            if (imagePath == null || imagePath.isEmpty()) {
                notifyResult(null);
            } else {
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service works only through startService.
        return null;
    }
}
